/*
 * Binds the views of the activity_doors layout to typed final fields, so callers reach each child
 * without their own findViewById calls and casts. An instance comes from one of the inflate
 * methods, which inflate R.layout.activity_doors and hand the new root to bind, or from calling
 * bind directly on a hierarchy already inflated from that layout. bind looks up the ids one after
 * another and stops at the first that is absent, throwing with that id's resource name. Only when
 * every lookup succeeds does it cast the root to ConstraintLayout and pass all the views to the
 * private constructor. The object then holds only these view references and does no further work.
 */
package pt.wm.pyramidquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.wm.pyramidquiz.R;
import pt.wm.pyramidquiz.views.extended.StarAnimation;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. Every field is final
 * and set once, so a binding stays tied to the hierarchy it was built from; a newly inflated
 * hierarchy needs a new bind call. Holding the binding keeps references to all these views.
 */
public final class ActivityDoorsBinding implements ViewBinding {
  /**
   * Root of the hierarchy, kept private and exposed through getRoot. bind casts the passed view to
   * ConstraintLayout, so this is the view bind was called on, not one of its descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The capitalised field name matches the id R.id.RelativeLayoutTop that bind uses to find it.
   */
  @NonNull
  public final RelativeLayout RelativeLayoutTop;

  /**
   * Guideline fields refer to ConstraintLayout guidelines, which draw nothing and only serve as
   * anchors for constraints. Keeping them here lets code read or move a guide at runtime.
   */
  @NonNull
  public final Guideline bottomBarGoldGuideline;

  @NonNull
  public final Guideline bottomDecorationGuideline;

  @NonNull
  public final Guideline bottomImageViewGuideline;

  /**
   * Declared as ImageButton, so the view with this id must be an ImageButton or a subclass;
   * otherwise the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * First of six numbered AppCompatTextView fields, looked up in bind from 1 to 6. If several are
   * missing, the lowest-numbered one is the id reported.
   */
  @NonNull
  public final AppCompatTextView dailyBonusTextView1;

  @NonNull
  public final AppCompatTextView dailyBonusTextView2;

  @NonNull
  public final AppCompatTextView dailyBonusTextView3;

  @NonNull
  public final AppCompatTextView dailyBonusTextView4;

  @NonNull
  public final AppCompatTextView dailyBonusTextView5;

  @NonNull
  public final AppCompatTextView dailyBonusTextView6;

  /**
   * Numbered 1 to 6 like the bonus texts. Nothing in this class links container n to text n or
   * image n; any such pairing comes from the layout itself.
   */
  @NonNull
  public final LinearLayout dailyGoldBarsContainer1;

  @NonNull
  public final LinearLayout dailyGoldBarsContainer2;

  @NonNull
  public final LinearLayout dailyGoldBarsContainer3;

  @NonNull
  public final LinearLayout dailyGoldBarsContainer4;

  @NonNull
  public final LinearLayout dailyGoldBarsContainer5;

  @NonNull
  public final LinearLayout dailyGoldBarsContainer6;

  /**
   * Same numbering as the containers and texts. Typed as plain ImageView, so any ImageView
   * subclass the layout uses under this id passes the cast.
   */
  @NonNull
  public final ImageView dailyGoldBarsImageView1;

  @NonNull
  public final ImageView dailyGoldBarsImageView2;

  @NonNull
  public final ImageView dailyGoldBarsImageView3;

  @NonNull
  public final ImageView dailyGoldBarsImageView4;

  @NonNull
  public final ImageView dailyGoldBarsImageView5;

  @NonNull
  public final ImageView dailyGoldBarsImageView6;

  /**
   * Typed as AppCompatButton, so a plain Button under this id would fail the cast in bind.
   */
  @NonNull
  public final AppCompatButton dailySpecialButton;

  /**
   * Chain images and door images are separate fields sharing numbers 1 to 6. Each is found on its
   * own id, so removing one of them from the layout breaks binding for the whole screen.
   */
  @NonNull
  public final ImageView doorChainsImageView1;

  @NonNull
  public final ImageView doorChainsImageView2;

  @NonNull
  public final ImageView doorChainsImageView3;

  @NonNull
  public final ImageView doorChainsImageView4;

  @NonNull
  public final ImageView doorChainsImageView5;

  @NonNull
  public final ImageView doorChainsImageView6;

  @NonNull
  public final ImageView doorImageView1;

  @NonNull
  public final ImageView doorImageView2;

  @NonNull
  public final ImageView doorImageView3;

  @NonNull
  public final ImageView doorImageView4;

  @NonNull
  public final ImageView doorImageView5;

  @NonNull
  public final ImageView doorImageView6;

  /**
   * Typed as AppCompatImageView, narrower than the ImageView fields. The view found under this id
   * must be that class or a subclass.
   */
  @NonNull
  public final AppCompatImageView goldKeyImageView;

  /**
   * Guideline paired by name with leftMarginGuideline. Both are looked up separately and both are
   * required.
   */
  @NonNull
  public final Guideline leftMarginDoorGuideline;

  @NonNull
  public final Guideline leftMarginGuideline;

  /**
   * Found under the id R.id.linearLayout and typed as LinearLayout; the field name is the id as it
   * appears in the layout.
   */
  @NonNull
  public final LinearLayout linearLayout;

  /**
   * The popup title and message are AppCompatTextView fields found through their own ids, like the
   * daily bonus texts.
   */
  @NonNull
  public final AppCompatTextView popupMessageTextView;

  @NonNull
  public final AppCompatTextView popupTitleTextView;

  /**
   * Typed as the app's StarAnimation view class. The layout element with this id must be that
   * class or a subclass, or the assignment in bind fails. Apart from that it is found and stored
   * like any other view here.
   */
  @NonNull
  public final StarAnimation pyramidStarAnimation;

  /**
   * Right-hand counterparts of the left margin guidelines, each found through its own id.
   */
  @NonNull
  public final Guideline rightMarginDoorGuideline;

  @NonNull
  public final Guideline rightMarginGuideline;

  /**
   * The top decoration has both a guideline and an image field; they are separate views with
   * separate ids.
   */
  @NonNull
  public final Guideline topDecorationGuideline;

  @NonNull
  public final ImageView topDecorationImageView;

  @NonNull
  public final Guideline topImageViewGuideline;

  /**
   * Container, icon and text for the total gold are three separate fields. userTotalGoldTextView
   * is a plain TextView, so its lookup also accepts an AppCompatTextView, which extends TextView.
   */
  @NonNull
  public final LinearLayout userTotalGoldContainer;

  @NonNull
  public final ImageView userTotalGoldImageView;

  @NonNull
  public final TextView userTotalGoldTextView;

  /**
   * Private, so bind is the only way to build an instance, and it passes only non-null views. Most
   * parameters share a type: swapping two ImageView arguments, such as doorImageView1 and
   * doorChainsImageView1, would still compile and would store each view in the wrong field. The
   * parameter order must therefore match the call in bind exactly.
   */
  private ActivityDoorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout RelativeLayoutTop, @NonNull Guideline bottomBarGoldGuideline,
      @NonNull Guideline bottomDecorationGuideline, @NonNull Guideline bottomImageViewGuideline,
      @NonNull ImageButton closeButton, @NonNull ConstraintLayout contentContainer,
      @NonNull AppCompatTextView dailyBonusTextView1,
      @NonNull AppCompatTextView dailyBonusTextView2,
      @NonNull AppCompatTextView dailyBonusTextView3,
      @NonNull AppCompatTextView dailyBonusTextView4,
      @NonNull AppCompatTextView dailyBonusTextView5,
      @NonNull AppCompatTextView dailyBonusTextView6,
      @NonNull LinearLayout dailyGoldBarsContainer1,
      @NonNull LinearLayout dailyGoldBarsContainer2,
      @NonNull LinearLayout dailyGoldBarsContainer3,
      @NonNull LinearLayout dailyGoldBarsContainer4,
      @NonNull LinearLayout dailyGoldBarsContainer5,
      @NonNull LinearLayout dailyGoldBarsContainer6, @NonNull ImageView dailyGoldBarsImageView1,
      @NonNull ImageView dailyGoldBarsImageView2, @NonNull ImageView dailyGoldBarsImageView3,
      @NonNull ImageView dailyGoldBarsImageView4, @NonNull ImageView dailyGoldBarsImageView5,
      @NonNull ImageView dailyGoldBarsImageView6, @NonNull AppCompatButton dailySpecialButton,
      @NonNull ImageView doorChainsImageView1, @NonNull ImageView doorChainsImageView2,
      @NonNull ImageView doorChainsImageView3, @NonNull ImageView doorChainsImageView4,
      @NonNull ImageView doorChainsImageView5, @NonNull ImageView doorChainsImageView6,
      @NonNull ImageView doorImageView1, @NonNull ImageView doorImageView2,
      @NonNull ImageView doorImageView3, @NonNull ImageView doorImageView4,
      @NonNull ImageView doorImageView5, @NonNull ImageView doorImageView6,
      @NonNull AppCompatImageView goldKeyImageView, @NonNull Guideline leftMarginDoorGuideline,
      @NonNull Guideline leftMarginGuideline, @NonNull LinearLayout linearLayout,
      @NonNull AppCompatTextView popupMessageTextView,
      @NonNull AppCompatTextView popupTitleTextView, @NonNull StarAnimation pyramidStarAnimation,
      @NonNull Guideline rightMarginDoorGuideline, @NonNull Guideline rightMarginGuideline,
      @NonNull Guideline topDecorationGuideline, @NonNull ImageView topDecorationImageView,
      @NonNull Guideline topImageViewGuideline, @NonNull LinearLayout userTotalGoldContainer,
      @NonNull ImageView userTotalGoldImageView, @NonNull TextView userTotalGoldTextView) {
    // Only assignments happen here. No view is read or changed, so building a binding has no
    // visible effect on the UI.
    this.rootView = rootView;
    this.RelativeLayoutTop = RelativeLayoutTop;
    this.bottomBarGoldGuideline = bottomBarGoldGuideline;
    this.bottomDecorationGuideline = bottomDecorationGuideline;
    this.bottomImageViewGuideline = bottomImageViewGuideline;
    this.closeButton = closeButton;
    this.contentContainer = contentContainer;
    this.dailyBonusTextView1 = dailyBonusTextView1;
    this.dailyBonusTextView2 = dailyBonusTextView2;
    this.dailyBonusTextView3 = dailyBonusTextView3;
    this.dailyBonusTextView4 = dailyBonusTextView4;
    this.dailyBonusTextView5 = dailyBonusTextView5;
    this.dailyBonusTextView6 = dailyBonusTextView6;
    this.dailyGoldBarsContainer1 = dailyGoldBarsContainer1;
    this.dailyGoldBarsContainer2 = dailyGoldBarsContainer2;
    this.dailyGoldBarsContainer3 = dailyGoldBarsContainer3;
    this.dailyGoldBarsContainer4 = dailyGoldBarsContainer4;
    this.dailyGoldBarsContainer5 = dailyGoldBarsContainer5;
    this.dailyGoldBarsContainer6 = dailyGoldBarsContainer6;
    this.dailyGoldBarsImageView1 = dailyGoldBarsImageView1;
    this.dailyGoldBarsImageView2 = dailyGoldBarsImageView2;
    this.dailyGoldBarsImageView3 = dailyGoldBarsImageView3;
    this.dailyGoldBarsImageView4 = dailyGoldBarsImageView4;
    this.dailyGoldBarsImageView5 = dailyGoldBarsImageView5;
    this.dailyGoldBarsImageView6 = dailyGoldBarsImageView6;
    this.dailySpecialButton = dailySpecialButton;
    this.doorChainsImageView1 = doorChainsImageView1;
    this.doorChainsImageView2 = doorChainsImageView2;
    this.doorChainsImageView3 = doorChainsImageView3;
    this.doorChainsImageView4 = doorChainsImageView4;
    this.doorChainsImageView5 = doorChainsImageView5;
    this.doorChainsImageView6 = doorChainsImageView6;
    this.doorImageView1 = doorImageView1;
    this.doorImageView2 = doorImageView2;
    this.doorImageView3 = doorImageView3;
    this.doorImageView4 = doorImageView4;
    this.doorImageView5 = doorImageView5;
    this.doorImageView6 = doorImageView6;
    this.goldKeyImageView = goldKeyImageView;
    this.leftMarginDoorGuideline = leftMarginDoorGuideline;
    this.leftMarginGuideline = leftMarginGuideline;
    this.linearLayout = linearLayout;
    this.popupMessageTextView = popupMessageTextView;
    this.popupTitleTextView = popupTitleTextView;
    this.pyramidStarAnimation = pyramidStarAnimation;
    this.rightMarginDoorGuideline = rightMarginDoorGuideline;
    this.rightMarginGuideline = rightMarginGuideline;
    this.topDecorationGuideline = topDecorationGuideline;
    this.topDecorationImageView = topDecorationImageView;
    this.topImageViewGuideline = topImageViewGuideline;
    this.userTotalGoldContainer = userTotalGoldContainer;
    this.userTotalGoldImageView = userTotalGoldImageView;
    this.userTotalGoldTextView = userTotalGoldTextView;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, matching the cast done in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for callers with no parent. The caller must add the returned root to a container
   * itself, for example with setContentView.
   */
  @NonNull
  public static ActivityDoorsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root is attached nowhere and gets no
    // LayoutParams generated from a parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_doors and binds it in one step. When attachToParent is true, parent must be
   * non-null.
   */
  @NonNull
  public static ActivityDoorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater uses parent only to build the root's
    // LayoutParams. The inflater then returns the layout's own root rather than parent, which is
    // the view bind needs. The attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_doors, parent, false);
    // With attachToParent true and parent null, this addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated root goes through the same checks as any other hierarchy. If the layout
    // lacks one of the ids, the exception comes from here.
    return bind(root);
  }

  /**
   * Works on any hierarchy inflated from activity_doors, including one inflated elsewhere. A
   * missing id ends in NullPointerException. A view of the wrong class ends in ClassCastException,
   * and so does a root that is not a ConstraintLayout.
   */
  @NonNull
  public static ActivityDoorsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A labelled block takes the place of per-view error handling. Each break skips the return at
    // the end of the block and lands on the exception below, with id still holding the id whose
    // lookup returned null.
    missingId: {
      // Lookups run in the same order as the fields, and the first null ends the search. If both
      // closeButton and doorImageView3 were absent, only closeButton's id would be reported and
      // later ids would not be searched.
      id = R.id.RelativeLayoutTop;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view carries the id. Because the result is assigned to a typed local, a view
      // of another class fails with ClassCastException instead of returning null.
      RelativeLayout RelativeLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayoutTop == null) {
        break missingId;
      }

      // Guidelines are required like every other view, so deleting one from the layout breaks
      // binding even though it draws nothing.
      id = R.id.bottomBarGoldGuideline;
      Guideline bottomBarGoldGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarGoldGuideline == null) {
        break missingId;
      }

      id = R.id.bottomDecorationGuideline;
      Guideline bottomDecorationGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomDecorationGuideline == null) {
        break missingId;
      }

      id = R.id.bottomImageViewGuideline;
      Guideline bottomImageViewGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomImageViewGuideline == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.dailyBonusTextView1;
      AppCompatTextView dailyBonusTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (dailyBonusTextView1 == null) {
        break missingId;
      }

      id = R.id.dailyBonusTextView2;
      AppCompatTextView dailyBonusTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (dailyBonusTextView2 == null) {
        break missingId;
      }

      id = R.id.dailyBonusTextView3;
      AppCompatTextView dailyBonusTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (dailyBonusTextView3 == null) {
        break missingId;
      }

      id = R.id.dailyBonusTextView4;
      AppCompatTextView dailyBonusTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (dailyBonusTextView4 == null) {
        break missingId;
      }

      id = R.id.dailyBonusTextView5;
      AppCompatTextView dailyBonusTextView5 = ViewBindings.findChildViewById(rootView, id);
      if (dailyBonusTextView5 == null) {
        break missingId;
      }

      id = R.id.dailyBonusTextView6;
      AppCompatTextView dailyBonusTextView6 = ViewBindings.findChildViewById(rootView, id);
      if (dailyBonusTextView6 == null) {
        break missingId;
      }

      id = R.id.dailyGoldBarsContainer1;
      LinearLayout dailyGoldBarsContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (dailyGoldBarsContainer1 == null) {
        break missingId;
      }

      id = R.id.dailyGoldBarsContainer2;
      LinearLayout dailyGoldBarsContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (dailyGoldBarsContainer2 == null) {
        break missingId;
      }

      id = R.id.dailyGoldBarsContainer3;
      LinearLayout dailyGoldBarsContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (dailyGoldBarsContainer3 == null) {
        break missingId;
      }

      id = R.id.dailyGoldBarsContainer4;
      LinearLayout dailyGoldBarsContainer4 = ViewBindings.findChildViewById(rootView, id);
      if (dailyGoldBarsContainer4 == null) {
        break missingId;
      }

      id = R.id.dailyGoldBarsContainer5;
      LinearLayout dailyGoldBarsContainer5 = ViewBindings.findChildViewById(rootView, id);
      if (dailyGoldBarsContainer5 == null) {
        break missingId;
      }

      id = R.id.dailyGoldBarsContainer6;
      LinearLayout dailyGoldBarsContainer6 = ViewBindings.findChildViewById(rootView, id);
      if (dailyGoldBarsContainer6 == null) {
        break missingId;
      }

      id = R.id.dailyGoldBarsImageView1;
      ImageView dailyGoldBarsImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (dailyGoldBarsImageView1 == null) {
        break missingId;
      }

      id = R.id.dailyGoldBarsImageView2;
      ImageView dailyGoldBarsImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (dailyGoldBarsImageView2 == null) {
        break missingId;
      }

      id = R.id.dailyGoldBarsImageView3;
      ImageView dailyGoldBarsImageView3 = ViewBindings.findChildViewById(rootView, id);
      if (dailyGoldBarsImageView3 == null) {
        break missingId;
      }

      id = R.id.dailyGoldBarsImageView4;
      ImageView dailyGoldBarsImageView4 = ViewBindings.findChildViewById(rootView, id);
      if (dailyGoldBarsImageView4 == null) {
        break missingId;
      }

      id = R.id.dailyGoldBarsImageView5;
      ImageView dailyGoldBarsImageView5 = ViewBindings.findChildViewById(rootView, id);
      if (dailyGoldBarsImageView5 == null) {
        break missingId;
      }

      id = R.id.dailyGoldBarsImageView6;
      ImageView dailyGoldBarsImageView6 = ViewBindings.findChildViewById(rootView, id);
      if (dailyGoldBarsImageView6 == null) {
        break missingId;
      }

      id = R.id.dailySpecialButton;
      AppCompatButton dailySpecialButton = ViewBindings.findChildViewById(rootView, id);
      if (dailySpecialButton == null) {
        break missingId;
      }

      id = R.id.doorChainsImageView1;
      ImageView doorChainsImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (doorChainsImageView1 == null) {
        break missingId;
      }

      id = R.id.doorChainsImageView2;
      ImageView doorChainsImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (doorChainsImageView2 == null) {
        break missingId;
      }

      id = R.id.doorChainsImageView3;
      ImageView doorChainsImageView3 = ViewBindings.findChildViewById(rootView, id);
      if (doorChainsImageView3 == null) {
        break missingId;
      }

      id = R.id.doorChainsImageView4;
      ImageView doorChainsImageView4 = ViewBindings.findChildViewById(rootView, id);
      if (doorChainsImageView4 == null) {
        break missingId;
      }

      id = R.id.doorChainsImageView5;
      ImageView doorChainsImageView5 = ViewBindings.findChildViewById(rootView, id);
      if (doorChainsImageView5 == null) {
        break missingId;
      }

      id = R.id.doorChainsImageView6;
      ImageView doorChainsImageView6 = ViewBindings.findChildViewById(rootView, id);
      if (doorChainsImageView6 == null) {
        break missingId;
      }

      id = R.id.doorImageView1;
      ImageView doorImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (doorImageView1 == null) {
        break missingId;
      }

      id = R.id.doorImageView2;
      ImageView doorImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (doorImageView2 == null) {
        break missingId;
      }

      id = R.id.doorImageView3;
      ImageView doorImageView3 = ViewBindings.findChildViewById(rootView, id);
      if (doorImageView3 == null) {
        break missingId;
      }

      id = R.id.doorImageView4;
      ImageView doorImageView4 = ViewBindings.findChildViewById(rootView, id);
      if (doorImageView4 == null) {
        break missingId;
      }

      id = R.id.doorImageView5;
      ImageView doorImageView5 = ViewBindings.findChildViewById(rootView, id);
      if (doorImageView5 == null) {
        break missingId;
      }

      id = R.id.doorImageView6;
      ImageView doorImageView6 = ViewBindings.findChildViewById(rootView, id);
      if (doorImageView6 == null) {
        break missingId;
      }

      id = R.id.goldKeyImageView;
      AppCompatImageView goldKeyImageView = ViewBindings.findChildViewById(rootView, id);
      if (goldKeyImageView == null) {
        break missingId;
      }

      id = R.id.leftMarginDoorGuideline;
      Guideline leftMarginDoorGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftMarginDoorGuideline == null) {
        break missingId;
      }

      id = R.id.leftMarginGuideline;
      Guideline leftMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftMarginGuideline == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.popupMessageTextView;
      AppCompatTextView popupMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (popupMessageTextView == null) {
        break missingId;
      }

      id = R.id.popupTitleTextView;
      AppCompatTextView popupTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (popupTitleTextView == null) {
        break missingId;
      }

      id = R.id.pyramidStarAnimation;
      // The custom StarAnimation class goes through the same generic lookup. Only the typed
      // assignment checks its class.
      StarAnimation pyramidStarAnimation = ViewBindings.findChildViewById(rootView, id);
      if (pyramidStarAnimation == null) {
        break missingId;
      }

      id = R.id.rightMarginDoorGuideline;
      Guideline rightMarginDoorGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightMarginDoorGuideline == null) {
        break missingId;
      }

      id = R.id.rightMarginGuideline;
      Guideline rightMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightMarginGuideline == null) {
        break missingId;
      }

      id = R.id.topDecorationGuideline;
      Guideline topDecorationGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topDecorationGuideline == null) {
        break missingId;
      }

      id = R.id.topDecorationImageView;
      ImageView topDecorationImageView = ViewBindings.findChildViewById(rootView, id);
      if (topDecorationImageView == null) {
        break missingId;
      }

      id = R.id.topImageViewGuideline;
      Guideline topImageViewGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topImageViewGuideline == null) {
        break missingId;
      }

      id = R.id.userTotalGoldContainer;
      LinearLayout userTotalGoldContainer = ViewBindings.findChildViewById(rootView, id);
      if (userTotalGoldContainer == null) {
        break missingId;
      }

      id = R.id.userTotalGoldImageView;
      ImageView userTotalGoldImageView = ViewBindings.findChildViewById(rootView, id);
      if (userTotalGoldImageView == null) {
        break missingId;
      }

      id = R.id.userTotalGoldTextView;
      // Last required lookup; getting past it means every id in the sequence was found.
      TextView userTotalGoldTextView = ViewBindings.findChildViewById(rootView, id);
      if (userTotalGoldTextView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all lookups succeed. A root of another
      // class therefore fails with ClassCastException rather than the missing-view exception. The
      // arguments follow the constructor's parameter order exactly.
      return new ActivityDoorsBinding((ConstraintLayout) rootView, RelativeLayoutTop,
          bottomBarGoldGuideline, bottomDecorationGuideline, bottomImageViewGuideline, closeButton,
          contentContainer, dailyBonusTextView1, dailyBonusTextView2, dailyBonusTextView3,
          dailyBonusTextView4, dailyBonusTextView5, dailyBonusTextView6, dailyGoldBarsContainer1,
          dailyGoldBarsContainer2, dailyGoldBarsContainer3, dailyGoldBarsContainer4,
          dailyGoldBarsContainer5, dailyGoldBarsContainer6, dailyGoldBarsImageView1,
          dailyGoldBarsImageView2, dailyGoldBarsImageView3, dailyGoldBarsImageView4,
          dailyGoldBarsImageView5, dailyGoldBarsImageView6, dailySpecialButton, doorChainsImageView1,
          doorChainsImageView2, doorChainsImageView3, doorChainsImageView4, doorChainsImageView5,
          doorChainsImageView6, doorImageView1, doorImageView2, doorImageView3, doorImageView4,
          doorImageView5, doorImageView6, goldKeyImageView, leftMarginDoorGuideline,
          leftMarginGuideline, linearLayout, popupMessageTextView, popupTitleTextView,
          pyramidStarAnimation, rightMarginDoorGuideline, rightMarginGuideline,
          topDecorationGuideline, topDecorationImageView, topImageViewGuideline,
          userTotalGoldContainer, userTotalGoldImageView, userTotalGoldTextView);
    }
    // Reached only through a break, so id is the id of the lookup that failed. getResourceName
    // turns it into package:type/entry form, for example pt.wm.pyramidquiz:id/closeButton when the
    // closeButton lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here names the missing view at bind time. The fields themselves never hold null, so
    // code using a binding needs no null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
