/*
 * Binds a detail screen whose ConstraintLayout root holds three sub-layouts, two views wrapped in
 * their own binding classes, fifteen TextViews and four plain views. bind looks each one up
 * beneath the root in field order, and the first missing one ends the search with a
 * NullPointerException naming its resource. As soon as the toolbar and status bar views are found,
 * bind passes them to ShapeTextBinding.bind and ShapeLabelBinding2.bind, so those calls run before
 * any later child here is looked up. The result only holds references and reads or sets nothing on
 * the views.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailScreenBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * Holds the binding returned by ShapeTextBinding.bind for the toolbar view, not the view itself.
   */
  @NonNull
  public final ShapeTextBinding toolbar;

  /**
   * Likewise holds a nested binding, the one ShapeLabelBinding2.bind returns for the status bar
   * view.
   */
  @NonNull
  public final ShapeLabelBinding2 statusBar;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView typeLabel;

  @NonNull
  public final TextView sizeLabel;

  @NonNull
  public final TextView countLabel;

  @NonNull
  public final TextView rateLabel;

  @NonNull
  public final TextView codeLabel;

  @NonNull
  public final TextView noteLabel;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final TextView dueLabel;

  @NonNull
  public final TextView ownerLabel;

  @NonNull
  public final TextView zoneLabel;

  @NonNull
  public final View separatorTop;

  @NonNull
  public final View separatorMiddle;

  @NonNull
  public final View separatorBottom;

  @NonNull
  public final View spacer;

  /**
   * Parameters follow field order and bind passes them by position. Adding a field means changing
   * both lists in step, and because many parameters share the TextView type, a swap would still
   * compile.
   */
  private DetailScreenBinding3(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout headerLayout, @NonNull final ConstraintLayout bodyLayout,
      @NonNull final ConstraintLayout footerLayout, @NonNull final ShapeTextBinding toolbar,
      @NonNull final ShapeLabelBinding2 statusBar, @NonNull final TextView nameLabel,
      @NonNull final TextView dateLabel, @NonNull final TextView statusLabel,
      @NonNull final TextView priceLabel, @NonNull final TextView totalLabel,
      @NonNull final TextView typeLabel, @NonNull final TextView sizeLabel,
      @NonNull final TextView countLabel, @NonNull final TextView rateLabel,
      @NonNull final TextView codeLabel, @NonNull final TextView noteLabel,
      @NonNull final TextView amountLabel, @NonNull final TextView dueLabel,
      @NonNull final TextView ownerLabel, @NonNull final TextView zoneLabel,
      @NonNull final View separatorTop, @NonNull final View separatorMiddle,
      @NonNull final View separatorBottom, @NonNull final View spacer) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.toolbar = toolbar;
    this.statusBar = statusBar;
    this.nameLabel = nameLabel;
    this.dateLabel = dateLabel;
    this.statusLabel = statusLabel;
    this.priceLabel = priceLabel;
    this.totalLabel = totalLabel;
    this.typeLabel = typeLabel;
    this.sizeLabel = sizeLabel;
    this.countLabel = countLabel;
    this.rateLabel = rateLabel;
    this.codeLabel = codeLabel;
    this.noteLabel = noteLabel;
    this.amountLabel = amountLabel;
    this.dueLabel = dueLabel;
    this.ownerLabel = ownerLabel;
    this.zoneLabel = zoneLabel;
    this.separatorTop = separatorTop;
    this.separatorMiddle = separatorMiddle;
    this.separatorBottom = separatorBottom;
    this.spacer = spacer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind, cast once, so every call gives the same object.
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding3 bind(@NonNull final View rootView) {
    int id;
    // Every lookup sits inside this labeled block. A null result breaks out with id holding the id
    // just searched, so the error after the block names the first missing child in the order
    // below. For example, it names date_label when the header, body, footer, toolbar, status bar
    // and name label were all found.
    missingId: {
      id = R.id.header_layout;
      final ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.body_layout;
      final ConstraintLayout bodyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      final ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The toolbar is fetched as a plain View and is typed only through the nested binding built
      // from it.
      id = R.id.toolbar;
      final View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Exceptions thrown by the nested bind are not caught here. They propagate as they are
      // rather than through the missing-view path, and the remaining children are never searched.
      final ShapeTextBinding toolbarBinding = ShapeTextBinding.bind(toolbar);

      id = R.id.status_bar;
      final View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }
      // As with the toolbar, the status bar binding is built before any of the labels are looked
      // up.
      final ShapeLabelBinding2 statusBarBinding = ShapeLabelBinding2.bind(statusBar);

      // Each TextView cast assumes the layout declares that id on a TextView or a subclass. Any
      // other type fails with a ClassCastException rather than the missing-view message.
      id = R.id.name_label;
      final TextView nameLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.date_label;
      final TextView dateLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.status_label;
      final TextView statusLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.price_label;
      final TextView priceLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.total_label;
      final TextView totalLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.type_label;
      final TextView typeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (typeLabel == null) {
        break missingId;
      }

      id = R.id.size_label;
      final TextView sizeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sizeLabel == null) {
        break missingId;
      }

      id = R.id.count_label;
      final TextView countLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countLabel == null) {
        break missingId;
      }

      id = R.id.rate_label;
      final TextView rateLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rateLabel == null) {
        break missingId;
      }

      id = R.id.code_label;
      final TextView codeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (codeLabel == null) {
        break missingId;
      }

      id = R.id.note_label;
      final TextView noteLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteLabel == null) {
        break missingId;
      }

      id = R.id.amount_label;
      final TextView amountLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.due_label;
      final TextView dueLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dueLabel == null) {
        break missingId;
      }

      id = R.id.owner_label;
      final TextView ownerLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ownerLabel == null) {
        break missingId;
      }

      id = R.id.zone_label;
      final TextView zoneLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (zoneLabel == null) {
        break missingId;
      }

      // The separators and spacer are kept as plain View, so these lookups cast nothing and accept
      // any view type.
      id = R.id.separator_top;
      final View separatorTop = ViewBindings.findChildViewById(rootView, id);
      if (separatorTop == null) {
        break missingId;
      }

      id = R.id.separator_middle;
      final View separatorMiddle = ViewBindings.findChildViewById(rootView, id);
      if (separatorMiddle == null) {
        break missingId;
      }

      id = R.id.separator_bottom;
      final View separatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (separatorBottom == null) {
        break missingId;
      }

      id = R.id.spacer;
      final View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root is cast rather than searched, so it must
      // itself be a ConstraintLayout.
      return new DetailScreenBinding3((ConstraintLayout) rootView, headerLayout, bodyLayout,
          footerLayout, toolbarBinding, statusBarBinding, nameLabel, dateLabel, statusLabel,
          priceLabel, totalLabel, typeLabel, sizeLabel, countLabel, rateLabel, codeLabel, noteLabel,
          amountLabel, dueLabel, ownerLabel, zoneLabel, separatorTop, separatorMiddle,
          separatorBottom, spacer);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
