package unnamed

import pl.zalroto.dynoroad.R

import io.reactivex.rxjava3.core.Scheduler
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable

/**
 * ViewModel providing language selection values
 */
internal class InitValuesViewModel
    (computeScheduler: Scheduler, private val translator: LocalizedStringProvider,
     private val resources: Resources, settingsStoreFacade: SettingsStoreFacade2)
    : ViewModel() {

    /**
     * init values
     *
     * @param initIndex index of the selected value
     * @param values available values
     */
    internal data class InitValues(val initIndex: Int, val values: List<Int>)

    //settings model observable
    val initValues: Observable<InitValues>

    //set up
    init {

        //load init values
        initValues = settingsStoreFacade.loadSettingsModel().observeOn(computeScheduler).map({ settingsModel ->

            //get selected lang id
            val selectedId = settingsModel.language

            //get resource strings
            val languages = resources.getStringArray(R.array.languages_array)

            //translate resource strings
            val languageIds = languages.map { translator.getLanguageId(it)!! }

            //find index for selected language id
            val indexOfLang = languageIds.indexOf(selectedId)

            //check if language is supported
            val languageIndex = if (-1 != indexOfLang) indexOfLang
            else languageIds.indexOf(0)

            //package index and values
            InitValues(languageIndex, languageIds)
        })
    }
}
