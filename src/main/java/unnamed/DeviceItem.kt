package unnamed

import com.mikepenz.fastadapter.items.AbstractItem
import pl.zalroto.dynoroad.R

import io.reactivex.rxjava3.core.Observer
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import pl.zalroto.dynoroad.view.BaseViewHolder

class DeviceItem(val name: String, val address: String, private val mClickObserver: Observer<DeviceListEvents.NameAndAddress>): AbstractItem<RecyclerView.ViewHolder>() {
    /**
     * Derived from the address hash, so different addresses can collide; setId replaces this
     * value.
     */
    private var id: Long = address.hashCode().toLong()
    private val layoutId = R.layout.image_text_item
    private val viewType = R.id.transparent_overlay_item_type

    override fun createViewHolder(view: View): RecyclerView.ViewHolder {
        return newHolder(view)
    }

    fun newHolder(v: View): DeviceViewHolder {
        return DeviceViewHolder(v)
    }

    override fun setId(newId: Long) {
        id = newId
    }

    override fun getId(): Long {
        return id
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getViewType(): Int {
        return viewType
    }

    class DeviceViewHolder(itemView: View) : BaseViewHolder<DeviceItem>(itemView) {
        override fun createBinding(): ImageTextItemBinding =
            findBindMethodResult(ImageTextItemBinding::class) as ImageTextItemBinding

        /**
         * The listener is set on every bind so that a recycled view reports the item it now shows.
         */
        override fun bindView(item: DeviceItem, payloads: List<Any?>) {
            super.bindView(item, payloads)
            (binding as ImageTextItemBinding).overlay.setOnClickListener { v -> onItemClick(item, v) }
            (binding as ImageTextItemBinding).label.text = itemView.resources.getString(R.string.device_item_label, item.name, item.address)
        }

        /**
         * The event is built from this item's own name and address.
         */
        private fun onItemClick(item: DeviceItem, view: View) {
            item.mClickObserver.onNext(DeviceListEvents.NameAndAddress(item.name, item.address))
        }

        override fun unbindView(item: DeviceItem) {
            (binding as ImageTextItemBinding).overlay.setOnClickListener(null)
            // The listener is cleared before super.unbind so the recycled view keeps no reference
            // to this item.
            super.unbindView(item)
        }
    }
}
