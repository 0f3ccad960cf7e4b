/*
 * Declares storage for string values under keys, alongside HwModel records, with every operation
 * returned as an Observable.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import com.badoo.reaktive.observable.Observable

interface ItemRepository {

    fun getItems(): Observable<Optional<HwModel>>

    fun getItemValues(key: String): Observable<Optional<String>>

    fun putItem(key: String, item: String): Observable<Unit>

    /**
     * Unlike putItem, this write also takes a mac argument.
     */
    fun putItemWithKey(mac: String, key: String, item: String): Observable<Unit>

    fun putItems(items: List<HwModel>): Observable<Unit>

    fun getItemList(): Observable<List<HwModel>>

    fun removeItem(identifier: String, value: String): Observable<Unit>

    fun clearItems(): Observable<Unit>

    fun updateItem(key: String, value: String): Observable<Unit>
}
