// Stand-in for com.mikepenz.materialdrawer.model.interfaces.IDrawerItem (materialdrawer is served by
// no registry here): an item of the drawer's list, a FastAdapter item.
package com.mikepenz.materialdrawer.model.interfaces

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IItem

interface IDrawerItem<VH : RecyclerView.ViewHolder> : IItem<VH>
