/*
 * Connects the main screen's layout to typed references, so callers reach its buttons, text views,
 * images, containers and guidelines without looking them up by id. Control runs from either
 * inflate overload, which builds the view tree from R.layout.activity_main, into bind. bind looks
 * up every required child by id and passes the results to the private constructor. If any lookup
 * returns null, bind throws and no binding is created, so every public field of a returned binding
 * refers to a view inside the same tree. Callers with a tree already built call bind directly; the
 * others use inflate.
 */
package pt.wm.pyramidquiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.synotor.walkmebase.views.extended.LetterImageView;
import pt.wm.pyramidquiz.R;

/**
 * One instance stands for one inflated or bound view tree; its references are fixed at
 * construction and point into that tree for as long as the binding lives, so a binding cannot be
 * repointed at a new tree.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The tree's top view, cast to ConstraintLayout in bind; getRoot hands it out as the view to
   * place on screen.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below holds a view that bind checked for null before construction, which is
   * why it can be marked NonNull and read without checks.
   */
  @NonNull
  public final LinearLayout bottomButtonsContainer;

  /**
   * Guideline fields are ConstraintLayout positioning helpers that draw nothing, yet bind still
   * requires them, so removing one from the layout makes bind fail.
   */
  @NonNull
  public final Guideline bottomDecorationGuideline;

  @NonNull
  public final ImageView bottomDecorationImageView;

  @NonNull
  public final Button categoriesButton;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final AppCompatButton dailyBonusButton;

  @NonNull
  public final ConstraintLayout dailyBonusContainer;

  @NonNull
  public final Guideline dailyBonusLeftGuideLine;

  @NonNull
  public final Guideline dailyBonusRightGuideLine;

  @NonNull
  public final AppCompatTextView dailyBonusTimerTextView;

  @NonNull
  public final ImageView dailyGiftImageView;

  @NonNull
  public final AppCompatButton goldRainButton;

  @NonNull
  public final ConstraintLayout goldRainContainer;

  @NonNull
  public final ImageView goldRainImageView;

  @NonNull
  public final Guideline goldRainLeftGuideLine;

  @NonNull
  public final Guideline goldRainRightGuideLine;

  @NonNull
  public final AppCompatButton goldRainTimerButton;

  @NonNull
  public final AppCompatTextView goldRainTimerTextView;

  @NonNull
  public final Button logOutButton;

  @NonNull
  public final ImageView logOutImageView;

  @NonNull
  public final Guideline loginButtonLeftGuideline;

  @NonNull
  public final Guideline loginButtonRightGuideline;

  @NonNull
  public final Guideline logoutBoxGuideLine;

  @NonNull
  public final Guideline logoutBoxTopGuideLine;

  @NonNull
  public final Guideline mainButtonGuideline;

  @NonNull
  public final Guideline mainButtonLeftGuideline;

  @NonNull
  public final Guideline mainButtonRightGuideline;

  @NonNull
  public final AppCompatTextView notificationVideosAvailableTextView;

  @NonNull
  public final Button playButton;

  @NonNull
  public final ImageButton profileButton;

  @NonNull
  public final ImageButton rankingButton;

  @NonNull
  public final ImageButton settingsButton;

  @NonNull
  public final ImageButton storeButton;

  @NonNull
  public final AppCompatButton timerButton;

  @NonNull
  public final Guideline topDailyGuideline;

  @NonNull
  public final Guideline topDecorationGuideline;

  @NonNull
  public final ImageView topDecorationImageView;

  /**
   * Typed with LetterImageView from the walkmebase library, so the view under this id in the
   * layout must be that class or a subclass.
   */
  @NonNull
  public final LetterImageView userImageView;

  @NonNull
  public final AppCompatTextView userNameTextView;

  @NonNull
  public final AppCompatTextView userPointsTextView;

  @NonNull
  public final LinearLayout userProfileContainer;

  /**
   * Private, so bind is the only way to create an instance, and each argument it passes has
   * already passed its null check; the parameters run in the same order as the arguments at the
   * single call in bind, and as many of them share a type, swapping two would compile but bind the
   * wrong views.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomButtonsContainer, @NonNull Guideline bottomDecorationGuideline,
      @NonNull ImageView bottomDecorationImageView, @NonNull Button categoriesButton,
      @NonNull ConstraintLayout contentContainer, @NonNull AppCompatButton dailyBonusButton,
      @NonNull ConstraintLayout dailyBonusContainer, @NonNull Guideline dailyBonusLeftGuideLine,
      @NonNull Guideline dailyBonusRightGuideLine, @NonNull AppCompatTextView dailyBonusTimerTextView,
      @NonNull ImageView dailyGiftImageView, @NonNull AppCompatButton goldRainButton,
      @NonNull ConstraintLayout goldRainContainer, @NonNull ImageView goldRainImageView,
      @NonNull Guideline goldRainLeftGuideLine, @NonNull Guideline goldRainRightGuideLine,
      @NonNull AppCompatButton goldRainTimerButton, @NonNull AppCompatTextView goldRainTimerTextView,
      @NonNull Button logOutButton, @NonNull ImageView logOutImageView,
      @NonNull Guideline loginButtonLeftGuideline, @NonNull Guideline loginButtonRightGuideline,
      @NonNull Guideline logoutBoxGuideLine, @NonNull Guideline logoutBoxTopGuideLine,
      @NonNull Guideline mainButtonGuideline, @NonNull Guideline mainButtonLeftGuideline,
      @NonNull Guideline mainButtonRightGuideline,
      @NonNull AppCompatTextView notificationVideosAvailableTextView, @NonNull Button playButton,
      @NonNull ImageButton profileButton, @NonNull ImageButton rankingButton,
      @NonNull ImageButton settingsButton, @NonNull ImageButton storeButton,
      @NonNull AppCompatButton timerButton, @NonNull Guideline topDailyGuideline,
      @NonNull Guideline topDecorationGuideline, @NonNull ImageView topDecorationImageView,
      @NonNull LetterImageView userImageView, @NonNull AppCompatTextView userNameTextView,
      @NonNull AppCompatTextView userPointsTextView, @NonNull LinearLayout userProfileContainer) {
    // Stored only for getRoot, which hands out the tree's top view.
    this.rootView = rootView;
    this.bottomButtonsContainer = bottomButtonsContainer;
    this.bottomDecorationGuideline = bottomDecorationGuideline;
    this.bottomDecorationImageView = bottomDecorationImageView;
    this.categoriesButton = categoriesButton;
    this.contentContainer = contentContainer;
    this.dailyBonusButton = dailyBonusButton;
    this.dailyBonusContainer = dailyBonusContainer;
    this.dailyBonusLeftGuideLine = dailyBonusLeftGuideLine;
    this.dailyBonusRightGuideLine = dailyBonusRightGuideLine;
    this.dailyBonusTimerTextView = dailyBonusTimerTextView;
    this.dailyGiftImageView = dailyGiftImageView;
    this.goldRainButton = goldRainButton;
    this.goldRainContainer = goldRainContainer;
    this.goldRainImageView = goldRainImageView;
    this.goldRainLeftGuideLine = goldRainLeftGuideLine;
    this.goldRainRightGuideLine = goldRainRightGuideLine;
    this.goldRainTimerButton = goldRainTimerButton;
    this.goldRainTimerTextView = goldRainTimerTextView;
    this.logOutButton = logOutButton;
    this.logOutImageView = logOutImageView;
    this.loginButtonLeftGuideline = loginButtonLeftGuideline;
    this.loginButtonRightGuideline = loginButtonRightGuideline;
    this.logoutBoxGuideLine = logoutBoxGuideLine;
    this.logoutBoxTopGuideLine = logoutBoxTopGuideLine;
    this.mainButtonGuideline = mainButtonGuideline;
    this.mainButtonLeftGuideline = mainButtonLeftGuideline;
    this.mainButtonRightGuideline = mainButtonRightGuideline;
    this.notificationVideosAvailableTextView = notificationVideosAvailableTextView;
    this.playButton = playButton;
    this.profileButton = profileButton;
    this.rankingButton = rankingButton;
    this.settingsButton = settingsButton;
    this.storeButton = storeButton;
    this.timerButton = timerButton;
    this.topDailyGuideline = topDailyGuideline;
    this.topDecorationGuideline = topDecorationGuideline;
    this.topDecorationImageView = topDecorationImageView;
    this.userImageView = userImageView;
    this.userNameTextView = userNameTextView;
    this.userPointsTextView = userPointsTextView;
    this.userProfileContainer = userProfileContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind, not a copy; it is the view to hand to setContentView or to
    // add to a parent.
    return rootView;
  }

  /**
   * Shortcut for the three-argument overload with no parent and no attaching, so the root is built
   * without parent layout params and the caller decides where it goes.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent always false makes inflate return the layout's own root
    // instead of the parent, which bind needs; attaching, when asked, is done by hand on the next
    // lines.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs whether or not the root was attached, so the lookups happen on the same tree
    // either way.
    return bind(root);
  }

  /**
   * Looks up each required child under rootView by its R.id constant through
   * ViewBindings.findChildViewById, in field order, and returns a binding only when every lookup
   * succeeds; otherwise it throws NullPointerException naming the first id that was not found.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id kept for the error message.
    int id;
    // A labeled block stands in for one try per view: any null lookup jumps past the return
    // straight to the error code after the block, so the constructor call at the end runs only
    // when all lookups succeeded.
    missingId: {
      // id is set before each lookup so that, at a break, it still holds the id that just failed.
      id = R.id.bottomButtonsContainer;
      // findChildViewById is generic, and the cast to the local's type is checked here on
      // assignment; a view that exists but has a different class throws ClassCastException at this
      // point instead of the missing-view error.
      LinearLayout bottomButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsContainer == null) {
        break missingId;
      }

      // Lookups run one after another and stop at the first miss, so if several views are missing
      // only the earliest in this order is reported.
      id = R.id.bottomDecorationGuideline;
      Guideline bottomDecorationGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomDecorationGuideline == null) {
        break missingId;
      }

      id = R.id.bottomDecorationImageView;
      ImageView bottomDecorationImageView = ViewBindings.findChildViewById(rootView, id);
      if (bottomDecorationImageView == null) {
        break missingId;
      }

      id = R.id.categoriesButton;
      Button categoriesButton = ViewBindings.findChildViewById(rootView, id);
      if (categoriesButton == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.dailyBonusButton;
      AppCompatButton dailyBonusButton = ViewBindings.findChildViewById(rootView, id);
      if (dailyBonusButton == null) {
        break missingId;
      }

      id = R.id.dailyBonusContainer;
      ConstraintLayout dailyBonusContainer = ViewBindings.findChildViewById(rootView, id);
      if (dailyBonusContainer == null) {
        break missingId;
      }

      id = R.id.dailyBonusLeftGuideLine;
      Guideline dailyBonusLeftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (dailyBonusLeftGuideLine == null) {
        break missingId;
      }

      id = R.id.dailyBonusRightGuideLine;
      Guideline dailyBonusRightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (dailyBonusRightGuideLine == null) {
        break missingId;
      }

      id = R.id.dailyBonusTimerTextView;
      AppCompatTextView dailyBonusTimerTextView = ViewBindings.findChildViewById(rootView, id);
      if (dailyBonusTimerTextView == null) {
        break missingId;
      }

      id = R.id.dailyGiftImageView;
      ImageView dailyGiftImageView = ViewBindings.findChildViewById(rootView, id);
      if (dailyGiftImageView == null) {
        break missingId;
      }

      // A later lookup failing leaves the earlier locals found but unused; no binding escapes,
      // since nothing is returned until the final step.
      id = R.id.goldRainButton;
      AppCompatButton goldRainButton = ViewBindings.findChildViewById(rootView, id);
      if (goldRainButton == null) {
        break missingId;
      }

      id = R.id.goldRainContainer;
      ConstraintLayout goldRainContainer = ViewBindings.findChildViewById(rootView, id);
      if (goldRainContainer == null) {
        break missingId;
      }

      id = R.id.goldRainImageView;
      ImageView goldRainImageView = ViewBindings.findChildViewById(rootView, id);
      if (goldRainImageView == null) {
        break missingId;
      }

      id = R.id.goldRainLeftGuideLine;
      Guideline goldRainLeftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (goldRainLeftGuideLine == null) {
        break missingId;
      }

      id = R.id.goldRainRightGuideLine;
      Guideline goldRainRightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (goldRainRightGuideLine == null) {
        break missingId;
      }

      id = R.id.goldRainTimerButton;
      AppCompatButton goldRainTimerButton = ViewBindings.findChildViewById(rootView, id);
      if (goldRainTimerButton == null) {
        break missingId;
      }

      id = R.id.goldRainTimerTextView;
      AppCompatTextView goldRainTimerTextView = ViewBindings.findChildViewById(rootView, id);
      if (goldRainTimerTextView == null) {
        break missingId;
      }

      id = R.id.logOutButton;
      Button logOutButton = ViewBindings.findChildViewById(rootView, id);
      if (logOutButton == null) {
        break missingId;
      }

      id = R.id.logOutImageView;
      ImageView logOutImageView = ViewBindings.findChildViewById(rootView, id);
      if (logOutImageView == null) {
        break missingId;
      }

      id = R.id.loginButtonLeftGuideline;
      Guideline loginButtonLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonLeftGuideline == null) {
        break missingId;
      }

      id = R.id.loginButtonRightGuideline;
      Guideline loginButtonRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonRightGuideline == null) {
        break missingId;
      }

      id = R.id.logoutBoxGuideLine;
      Guideline logoutBoxGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (logoutBoxGuideLine == null) {
        break missingId;
      }

      id = R.id.logoutBoxTopGuideLine;
      Guideline logoutBoxTopGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (logoutBoxTopGuideLine == null) {
        break missingId;
      }

      id = R.id.mainButtonGuideline;
      Guideline mainButtonGuideline = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonGuideline == null) {
        break missingId;
      }

      id = R.id.mainButtonLeftGuideline;
      Guideline mainButtonLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonLeftGuideline == null) {
        break missingId;
      }

      id = R.id.mainButtonRightGuideline;
      Guideline mainButtonRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonRightGuideline == null) {
        break missingId;
      }

      // Example: if this lookup returns null, id equals R.id.notificationVideosAvailableTextView,
      // the break skips the remaining lookups, and the thrown message ends with that id's resource
      // name.
      id = R.id.notificationVideosAvailableTextView;
      AppCompatTextView notificationVideosAvailableTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationVideosAvailableTextView == null) {
        break missingId;
      }

      id = R.id.playButton;
      Button playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.profileButton;
      ImageButton profileButton = ViewBindings.findChildViewById(rootView, id);
      if (profileButton == null) {
        break missingId;
      }

      id = R.id.rankingButton;
      ImageButton rankingButton = ViewBindings.findChildViewById(rootView, id);
      if (rankingButton == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      ImageButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.storeButton;
      ImageButton storeButton = ViewBindings.findChildViewById(rootView, id);
      if (storeButton == null) {
        break missingId;
      }

      // Views with different classes, such as AppCompatButton here and Button or ImageButton
      // elsewhere, are each checked against their declared type, so changing a view's class in the
      // layout means changing the field's type here too.
      id = R.id.timerButton;
      AppCompatButton timerButton = ViewBindings.findChildViewById(rootView, id);
      if (timerButton == null) {
        break missingId;
      }

      id = R.id.topDailyGuideline;
      Guideline topDailyGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topDailyGuideline == null) {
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

      id = R.id.userImageView;
      // The assignment's cast requires a LetterImageView or subclass under this id; a plain
      // ImageView would throw ClassCastException here.
      LetterImageView userImageView = ViewBindings.findChildViewById(rootView, id);
      if (userImageView == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      AppCompatTextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      id = R.id.userPointsTextView;
      AppCompatTextView userPointsTextView = ViewBindings.findChildViewById(rootView, id);
      if (userPointsTextView == null) {
        break missingId;
      }

      // Last required lookup; passing it means all 41 children were found.
      id = R.id.userProfileContainer;
      LinearLayout userProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (userProfileContainer == null) {
        break missingId;
      }

      // rootView itself is never looked up by id, only cast, so the layout's top element must be a
      // ConstraintLayout or this cast throws ClassCastException; the arguments follow the
      // constructor's parameter order exactly.
      return new ActivityMainBinding((ConstraintLayout) rootView, bottomButtonsContainer,
          bottomDecorationGuideline, bottomDecorationImageView, categoriesButton,
          contentContainer, dailyBonusButton, dailyBonusContainer, dailyBonusLeftGuideLine,
          dailyBonusRightGuideLine, dailyBonusTimerTextView, dailyGiftImageView, goldRainButton,
          goldRainContainer, goldRainImageView, goldRainLeftGuideLine, goldRainRightGuideLine,
          goldRainTimerButton, goldRainTimerTextView, logOutButton, logOutImageView,
          loginButtonLeftGuideline, loginButtonRightGuideline, logoutBoxGuideLine,
          logoutBoxTopGuideLine, mainButtonGuideline, mainButtonLeftGuideline,
          mainButtonRightGuideline, notificationVideosAvailableTextView, playButton, profileButton,
          rankingButton, settingsButton, storeButton, timerButton, topDailyGuideline,
          topDecorationGuideline, topDecorationImageView, userImageView, userNameTextView,
          userPointsTextView, userProfileContainer);
    }
    // Reached only through a break, with id holding the failing constant; getResourceName turns it
    // into the readable package:type/entry form, for example pt.wm.pyramidquiz:id/playButton, so
    // the message names the view and not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException rather than returning null, so a caller never gets a binding
    // with missing views and fails at bind time instead of on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
