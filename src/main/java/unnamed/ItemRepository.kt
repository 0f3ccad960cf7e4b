package unnamed

import com.welvevia.dynoroad.core.utils.Optional

internal interface ItemRepository {

    /**
     * Returns an Optional of a single HwModel; getItemList returns the whole list.
     */
    fun getItems(): Observable2<Optional<HwModel>>

    fun getItemValues(key: String): Observable2<Optional<String>>

    fun putItem(key: String, item: String): Observable2<Unit>

    /**
     * Like putItem, but also takes a mac.
     */
    fun putItemWithKey(mac: String, key: String, item: String): Observable2<Unit>

    fun putItems(items: List<HwModel>): Observable2<Unit>

    fun getItemList(): Observable2<List<HwModel>>

    fun removeItem(identifier: String, value: String): Observable2<Unit>

    fun clearItems(): Observable2<Unit>

    fun updateItem(key: String, value: String): Observable2<Unit>
}
