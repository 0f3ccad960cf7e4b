/*
 * Shows one scanned Bluetooth device as a FastAdapter list row with its name and address. The
 * item's identifier starts as the hash of the address, and its layout and view type come from
 * fixed resources. The nested holder fills in the title and wires a click on the overlay view,
 * which sends a BleDevice built from the item's name and address to the observer given at
 * construction. Unbinding removes that listener.
 */
package unnamed

import com.mikepenz.fastadapter.items.AbstractItem
import pl.zalroto.dynoroad.R

import io.reactivex.rxjava3.core.Observer
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import pl.zalroto.dynoroad.view.BaseViewHolder

class DeviceItem(val name: String, val address: String, private val mClickObserver: Observer<BleScanner.BleDevice>): AbstractItem<RecyclerView.ViewHolder>() {
    /**
     * Two items with the same address start with equal ids. Because identifier reads this id,
     * FastAdapter treats them as the same row until setId replaces one of them.
     */
    private var id: Long = address.hashCode().toLong()

    override var identifier: Long
        get() = getId()
        set(value) = setId(value)

    override val layoutRes: Int
        get() = getLayoutId()

    override val type: Int
        get() = getViewType()
    private val layoutId = R.layout.image_text_item
    private val viewType = R.id.transparent_overlay_item_type

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return newHolder(view)
    }

    fun newHolder(v: View): DeviceViewHolder {
        return DeviceViewHolder(v)
    }

    fun setId(newId: Long) {
        id = newId
    }

    fun getId(): Long {
        return id
    }

    fun getLayoutId(): Int {
        return layoutId
    }

    fun getViewType(): Int {
        return viewType
    }

    class DeviceViewHolder(itemView: View) : BaseViewHolder<ImageTextItemBinding, DeviceItem>(itemView) {
        override fun createBinding(): ImageTextItemBinding =
            findBindMethodResult(ImageTextItemBinding::class) as ImageTextItemBinding

        override fun bindView(item: DeviceItem, payloads: List<Any>) {
            super.bindView(item, payloads)
            (binding as ImageTextItemBinding).overlayView.setOnClickListener { v -> onItemClick(item, v) }
            (binding as ImageTextItemBinding).tvTitle.text = itemView.resources.getString(R.string.device_item_label, item.name, item.address)
        }

        private fun onItemClick(item: DeviceItem, view: View) {
            item.mClickObserver.onNext(BleScanner.BleDevice(item.name, item.address))
        }

        /**
         * Clearing the listener stops a recycled holder from emitting a click for an item it no
         * longer shows.
         */
        override fun unbindView(item: DeviceItem) {
            (binding as ImageTextItemBinding).overlayView.setOnClickListener(null)
            super.unbindView(item)
        }
    }
}
