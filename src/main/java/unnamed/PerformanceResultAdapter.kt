/*
 * Adds nothing of its own and passes both constructor arguments straight to
 * PerformanceFeedback.DistanceFeedback.
 */
package unnamed

internal class PerformanceResultAdapter(
    performanceResult: PerformanceResultModel,
    stringIdentifierToTextProvider: StringResolverProvider
) : PerformanceFeedback.DistanceFeedback(performanceResult, stringIdentifierToTextProvider)
