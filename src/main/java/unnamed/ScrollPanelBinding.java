/*
 * Builds typed references for the scroll_panel layout, whose root is a ScrollView. It holds six
 * included sections, each wrapped in its own binding class, along with a content layout, a
 * ViewFlipper and two text views. inflate builds the layout and calls bind. bind looks up each id
 * in a fixed order, passes section views to their nested bind, and throws on the first missing id.
 */
package unnamed;

import pl.zalroto.dynoroad.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollPanelBinding implements ViewBinding {
  /**
   * The inflated root. bind casts it to ScrollView only when it returns, after all lookups
   * succeed.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScalableImageBinding panelSection;

  @NonNull
  public final ScalableCardBinding menuPanel;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ProgressPanelBinding buttonBar;

  @NonNull
  public final DetailPanelBinding toolbarSection;

  @NonNull
  public final ConstraintTextPairBinding headerPanel;

  @NonNull
  public final ImageRowBinding titleBar;

  /**
   * Found last in bind, so it is searched only after every section and both text views have been
   * found.
   */
  @NonNull
  public final ViewFlipper viewFlipper;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Private, so instances come only from bind, with each argument already checked.
   */
  private ScrollPanelBinding(@NonNull ScrollView rootView,
      @NonNull ScalableImageBinding panelSection, @NonNull ScalableCardBinding menuPanel,
      @NonNull ConstraintLayout contentLayout, @NonNull ProgressPanelBinding buttonBar,
      @NonNull DetailPanelBinding toolbarSection, @NonNull ConstraintTextPairBinding headerPanel,
      @NonNull ImageRowBinding titleBar, @NonNull ViewFlipper viewFlipper,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.panelSection = panelSection;
    this.menuPanel = menuPanel;
    this.contentLayout = contentLayout;
    this.buttonBar = buttonBar;
    this.toolbarSection = toolbarSection;
    this.headerPanel = headerPanel;
    this.titleBar = titleBar;
    this.viewFlipper = viewFlipper;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * attachToRoot is always false in the inflate call, so the parent only supplies layout
   * parameters. Attaching uses addView, which requires a non-null parent when attachToParent is
   * true.
   */
  @NonNull
  public static ScrollPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scroll_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollPanelBinding bind(@NonNull View rootView) {
    // Written before each search so a break leaves the failing id here.
    int id;
    // The first missing id ends the search. For example, if panel_section and menu_panel exist but
    // scroll_panel_content does not, id holds R.id.scroll_panel_content and the later sections are
    // never searched.
    missingId: {
      id = R.id.panel_section;
      View panelSection = ViewBindings.findChildViewById(rootView, id);
      if (panelSection == null) {
        break missingId;
      }
      // Each section view is handed to its own binding's bind, which resolves that section's
      // children.
      ScalableImageBinding binding_panelSection = ScalableImageBinding.bind(panelSection);

      id = R.id.menu_panel;
      View menuPanel = ViewBindings.findChildViewById(rootView, id);
      if (menuPanel == null) {
        break missingId;
      }
      ScalableCardBinding binding_menuPanel = ScalableCardBinding.bind(menuPanel);

      id = R.id.scroll_panel_content;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.button_bar;
      View buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }
      ProgressPanelBinding binding_buttonBar = ProgressPanelBinding.bind(buttonBar);

      id = R.id.toolbar_section;
      View toolbarSection = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSection == null) {
        break missingId;
      }
      DetailPanelBinding binding_toolbarSection = DetailPanelBinding.bind(toolbarSection);

      id = R.id.header_panel;
      View headerPanel = ViewBindings.findChildViewById(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }
      ConstraintTextPairBinding binding_headerPanel = ConstraintTextPairBinding.bind(headerPanel);

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      ImageRowBinding binding_titleBar = ImageRowBinding.bind(titleBar);

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.view_flipper;
      ViewFlipper viewFlipper = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // A root that is not a ScrollView passes every lookup and fails only at this cast, with
      // ClassCastException.
      return new ScrollPanelBinding((ScrollView) rootView, binding_panelSection, binding_menuPanel,
          contentLayout, binding_buttonBar, binding_toolbarSection, binding_headerPanel,
          binding_titleBar, viewFlipper, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
