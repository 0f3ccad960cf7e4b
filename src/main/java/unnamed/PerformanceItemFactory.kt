/*
 * Picks the feedback type for one result by trying each matcher in a fixed order and constructing
 * the first that accepts, giving every candidate the same string provider.
 */
package unnamed

import unnamed.PerformanceFeedback.DistanceFeedback
import unnamed.PerformanceFeedback.FiveDistanceFeedback
import unnamed.PerformanceFeedback.FourDistanceFeedback
import unnamed.PerformanceFeedback.SixDistanceFeedback

class PerformanceItemFactory(private val mStringIdentifierToTextProvider: StringResolverProvider) {

    /**
     * Order decides overlaps: the three distance feedbacks and the hasPerformanceData check run
     * before any speed-band matcher, so a result they accept never becomes a band item, and
     * SpeedDifferenceItem, which takes any non-empty marks, runs last. Null comes back only when
     * every check rejects, for instance a result with no speed marks that hasPerformanceData also
     * rejects.
     */
    internal fun create(performanceResult: PerformanceResultModel): PerformanceFeedbackBase? =
        if (FiveDistanceFeedback.FiveDistanceMatcher.matches(performanceResult)) FiveDistanceFeedback(
            performanceResult, mStringIdentifierToTextProvider
        )
        else if (SixDistanceFeedback.SixDistanceMatcher.matches(performanceResult)) SixDistanceFeedback(
            performanceResult, mStringIdentifierToTextProvider
        )
        else if (FourDistanceFeedback.FourDistanceMatcher.matches(performanceResult)) FourDistanceFeedback(
            performanceResult, mStringIdentifierToTextProvider
        )
        else if (DistanceFeedback.hasPerformanceData(performanceResult)) PerformanceResultAdapter(
            performanceResult, mStringIdentifierToTextProvider
        )
        else if (PerformanceItem.HighBandItem.HighBandMatcher.matches(performanceResult)) PerformanceItem.HighBandItem(
            performanceResult, mStringIdentifierToTextProvider
        )
        else if(PerformanceItem.ShortBandItem.ShortBandMatcher.matches(performanceResult)) PerformanceItem.ShortBandItem(
            performanceResult, mStringIdentifierToTextProvider
        )
        else if (PerformanceItem.LowBandItem.LowBandMatcher.matches(performanceResult)) PerformanceItem.LowBandItem(
            performanceResult, mStringIdentifierToTextProvider
        )
        else if(PerformanceItem.SpeedDifferenceItem.SpeedDifferenceMatcher.matches(performanceResult)) PerformanceItem.SpeedDifferenceItem(
            performanceResult, mStringIdentifierToTextProvider
        )
        else null
}
