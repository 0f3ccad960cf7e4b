/*
 * Binds a screen whose root is a ConstraintLayout to typed public fields. bind runs one lookup
 * after another on the root with literal resource ids and casts most results to ConstraintLayout,
 * ImageView or TextView. It stops with an exception at the first missing view, and only then calls
 * the private constructor, which stores each reference unchanged. Nothing changes after
 * construction: callers read the fields directly and reach the root through getRoot, getRootLayout
 * or mainLayout, which all yield one object.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the root plus 27 public views. mainLayout is the root itself, so bind performs 26 lookups,
 * all of them required.
 */
public final class MainScreenBinding2 implements ViewBinding {
    @Override
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * rootLayout and mainLayout always reference the same object; see bind.
     */
    private final ConstraintLayout rootLayout;
    public final ConstraintLayout constraintLayout;
    public final ConstraintLayout panelLayout;
    public final ConstraintLayout responseLayout;
    /**
     * headerBinding and footerBinding hold ConstraintLayout views found by id, not ViewBinding
     * objects, so there is no getRoot or child field on them.
     */
    public final ConstraintLayout headerBinding;
    public final ConstraintLayout footerBinding;
    public final ConstraintLayout layout6;
    public final ConstraintLayout layout7;
    /**
     * mainLayout gets no id lookup; bind fills it from the cast root, so any change made through
     * it, such as visibility, applies to the whole bound tree.
     */
    public final ConstraintLayout mainLayout;
    public final ConstraintLayout layout9;
    public final ConstraintLayout layout10;
    public final ConstraintLayout layout11;
    /**
     * An ImageButton child passes the ImageView cast in bind, since ImageButton extends ImageView.
     */
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final ImageView imageView4;
    /**
     * titleText and messageText get the same checks as textView3 to textView8; a Button or
     * EditText child passes the TextView cast, since both extend TextView.
     */
    public final TextView titleText;
    public final TextView messageText;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    public final TextView textView8;
    /**
     * Because these are typed View, subtype methods need a cast by the caller, and that cast can
     * fail at runtime.
     */
    public final View labelView;
    public final View view2;
    public final View view3;
    public final View view4;

    /**
     * The 28 parameters are positional and many share a type. A reordering compiles but silently
     * binds the wrong views.
     */
    private MainScreenBinding2(ConstraintLayout rootLayout,
            ConstraintLayout constraintLayout,
            ConstraintLayout panelLayout,
            ConstraintLayout responseLayout,
            ConstraintLayout headerBinding,
            ConstraintLayout footerBinding,
            ConstraintLayout layout6,
            ConstraintLayout layout7,
            ConstraintLayout mainLayout,
            ConstraintLayout layout9,
            ConstraintLayout layout10,
            ConstraintLayout layout11,
            ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4,
            TextView titleText,
            TextView messageText,
            TextView textView3, TextView textView4, TextView textView5,
            TextView textView6, TextView textView7, TextView textView8,
            View labelView, View view2, View view3, View view4) {
        // Assignments only, with no checks or copies. The constructor is private, so bind is the
        // only place in this class that supplies these values.
        this.rootLayout = rootLayout;
        this.constraintLayout = constraintLayout;
        this.panelLayout = panelLayout;
        this.responseLayout = responseLayout;
        this.headerBinding = headerBinding;
        this.footerBinding = footerBinding;
        this.layout6 = layout6;
        this.layout7 = layout7;
        this.mainLayout = mainLayout;
        this.layout9 = layout9;
        this.layout10 = layout10;
        this.layout11 = layout11;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.titleText = titleText;
        this.messageText = messageText;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.labelView = labelView;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
    }

    /**
     * Typed access to the root for callers that need ConstraintLayout methods; getRoot hands back
     * this same reference as a View.
     */
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Lookups run in the order written. The first null result throws NullPointerException naming
     * that resource, and nothing partial is returned.
     */
    public static MainScreenBinding2 bind(View rootView) {
        // id is reassigned before each lookup and read only in the matching throw, so each message
        // names the lookup that just failed.
        int id;

        // The ids are literal integers and must match the resource table the view was inflated
        // from. If one is not in the table at all, getResourceName throws
        // Resources.NotFoundException in place of the NullPointerException.
        id = 2131427552;
        // Casting null passes to the check below. A child of the wrong type throws
        // ClassCastException here instead.
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        // Example: if both this view and the one with the next id are absent, only this one is
        // reported; once it is added, bind fails again on the next.
        if (constraintLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131427561;
        ConstraintLayout panelLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (panelLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131427563;
        ConstraintLayout responseLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (responseLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131427565;
        // A ConstraintLayout subclass such as MotionLayout also passes this cast, since it extends
        // ConstraintLayout.
        ConstraintLayout headerBinding = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (headerBinding == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131427585;
        ConstraintLayout footerBinding = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (footerBinding == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131427588;
        ConstraintLayout layout6 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (layout6 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131427622;
        ConstraintLayout layout7 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (layout7 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root layout is also exposed as mainLayout.
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;

        // The root cast above sits between lookups. A root that is not a ConstraintLayout fails
        // only after the first seven children are found, and before any later child is checked.
        id = 2131427643;
        ConstraintLayout layout9 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (layout9 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131427644;
        ConstraintLayout layout10 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (layout10 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131427646;
        ConstraintLayout layout11 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (layout11 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The image lookups start here. As with the layouts, the first failing id ends bind, and
        // the later image and text views are never searched.
        id = 2131427923;
        ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131427927;
        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131427930;
        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131427938;
        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView4 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The text lookups start here: eight TextView fields are filled in id order, titleText
        // first and textView8 last.
        id = 2131428416;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428468;
        TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428469;
        TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428496;
        TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView4 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428499;
        TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView5 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428538;
        TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView6 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428541;
        TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView7 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // This is the last cast lookup; only the four View-typed lookups follow.
        id = 2131428552;
        TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView8 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // labelView and the three views after it are not cast, so any view type is accepted.
        id = 2131428611;
        // Assigned without a cast because findChildViewById is generic over View; the type is
        // inferred from the View variable.
        View labelView = ViewBindings.findChildViewById(rootView, id);
        if (labelView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428615;
        View view2 = ViewBindings.findChildViewById(rootView, id);
        if (view2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131428616;
        View view3 = ViewBindings.findChildViewById(rootView, id);
        if (view3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // FooterBinding also requires this id.
        id = 2131428656;
        // This is the final lookup. Once it passes, every constructor argument is non-null and
        // bind returns normally.
        View view4 = ViewBindings.findChildViewById(rootView, id);
        if (view4 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // rootLayout is passed twice, as the root and as mainLayout, so both fields reference the
        // same view.
        return new MainScreenBinding2(rootLayout, constraintLayout, panelLayout, responseLayout,
                headerBinding, footerBinding, layout6, layout7, rootLayout, layout9, layout10, layout11,
                imageView1, imageView2, imageView3, imageView4,
                titleText, messageText, textView3, textView4, textView5, textView6, textView7, textView8,
                labelView, view2, view3, view4);
    }
}
