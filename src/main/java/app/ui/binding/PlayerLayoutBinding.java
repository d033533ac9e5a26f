package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Holds direct references to the views of the layout from ColorIds.playerLayout, rooted at a
 * RelativeLayout. A binding built by bind never holds a null field.
 */
public final class PlayerLayoutBinding {
  public final RelativeLayout rootView;

  public final Button firstButton;
  public final Button secondButton;
  public final Button thirdButton;
  public final Button fourthButton;
  public final Button fifthButton;
  public final ImageView firstImage;
  public final ImageView secondImage;
  public final ImageView thirdImage;
  public final ImageView fourthImage;
  public final ImageView fifthImage;
  public final ImageView sixthImage;
  public final RelativeLayout controlsLayout;
  public final LinearLayout infoLayout;
  public final FrameLayout videoContainer;
  public final RelativeLayout topLayout;
  public final RelativeLayout bottomLayout;
  public final LinearLayout firstLinearLayout;
  public final LinearLayout secondLinearLayout;
  public final TextView firstText;
  public final TextView secondText;
  public final TextView thirdText;
  public final TextView fourthText;
  public final VideoView videoView;

  /**
   * Stores each reference as given, with no null or type checks. bind does those checks before
   * calling this.
   */
  public PlayerLayoutBinding(final RelativeLayout rootViewRef,
      final Button firstButtonRef,
      final Button secondButtonRef, final Button thirdButtonRef,
      final Button fourthButtonRef, final Button fifthButtonRef,
      final ImageView firstImageRef, final ImageView secondImageRef,
      final ImageView thirdImageRef, final ImageView fourthImageRef,
      final ImageView fifthImageRef, final ImageView sixthImageRef,
      final RelativeLayout controlsLayoutRef,
      final LinearLayout infoLayoutRef,
      final FrameLayout videoContainerRef,
      final RelativeLayout topLayoutRef,
      final RelativeLayout bottomLayoutRef, final LinearLayout firstLinearLayoutRef,
      final LinearLayout secondLinearLayoutRef, final TextView firstTextRef,
      final TextView secondTextRef, final TextView thirdTextRef,
      final TextView fourthTextRef, final VideoView videoViewRef) {
    super();
    this.rootView = rootViewRef;
    this.firstButton = firstButtonRef;
    this.secondButton = secondButtonRef;
    this.thirdButton = thirdButtonRef;
    this.fourthButton = fourthButtonRef;
    this.fifthButton = fifthButtonRef;
    this.firstImage = firstImageRef;
    this.secondImage = secondImageRef;
    this.thirdImage = thirdImageRef;
    this.fourthImage = fourthImageRef;
    this.fifthImage = fifthImageRef;
    this.sixthImage = sixthImageRef;
    this.controlsLayout = controlsLayoutRef;
    this.infoLayout = infoLayoutRef;
    this.videoContainer = videoContainerRef;
    this.topLayout = topLayoutRef;
    this.bottomLayout = bottomLayoutRef;
    this.firstLinearLayout = firstLinearLayoutRef;
    this.secondLinearLayout = secondLinearLayoutRef;
    this.firstText = firstTextRef;
    this.secondText = secondTextRef;
    this.thirdText = thirdTextRef;
    this.fourthText = fourthTextRef;
    this.videoView = videoViewRef;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout params of the XML root are not generated. The caller must supply
   * them when adding the root to a container.
   */
  public static PlayerLayoutBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PlayerLayoutBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Passing false keeps the returned View as the layout root rather than parent. parent, when
    // given, still supplies the root's layout params.
    final View root = inflater.inflate(ColorIds.playerLayout, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up all 23 child views in a fixed order and stops at the first one absent. rootView must
   * be a RelativeLayout, and each child must match its cast type, or ClassCastException is thrown.
   */
  public static PlayerLayoutBinding bind(final View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several views are missing. Only the
      // first is named.
      id = ResourceIds.playerFirstButton;
      final Button firstButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }
      id = ResourceIds.playerSecondButton;
      final Button secondButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }
      id = ResourceIds.playerThirdButton;
      final Button thirdButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }
      id = ResourceIds.playerFourthButton;
      final Button fourthButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }
      id = ResourceIds.playerFifthButton;
      final Button fifthButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }
      id = ResourceIds.playerFirstImage;
      final ImageView firstImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }
      id = ResourceIds.playerSecondImage;
      final ImageView secondImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }
      id = ResourceIds.playerThirdImage;
      final ImageView thirdImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }
      id = ResourceIds.playerFourthImage;
      final ImageView fourthImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }
      id = ResourceIds.playerFifthImage;
      final ImageView fifthImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (fifthImage == null) {
        break missingId;
      }
      id = ResourceIds.playerSixthImage;
      final ImageView sixthImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (sixthImage == null) {
        break missingId;
      }
      id = ResourceIds.playerControlsLayout;
      final RelativeLayout controlsLayout = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }
      id = ResourceIds.playerInfoLayout;
      final LinearLayout infoLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }
      id = ResourceIds.playerVideoContainer;
      final FrameLayout videoContainer = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }
      id = ResourceIds.playerTopLayout;
      final RelativeLayout topLayout = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      id = ResourceIds.playerBottomLayout;
      final RelativeLayout bottomLayout = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }
      id = ResourceIds.playerFirstLinearLayout;
      final LinearLayout firstLinearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (firstLinearLayout == null) {
        break missingId;
      }
      id = ResourceIds.playerSecondLinearLayout;
      final LinearLayout secondLinearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (secondLinearLayout == null) {
        break missingId;
      }
      id = ResourceIds.playerFirstText;
      final TextView firstText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }
      id = ResourceIds.playerSecondText;
      final TextView secondText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }
      id = ResourceIds.playerThirdText;
      final TextView thirdText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }
      id = ResourceIds.playerFourthText;
      final TextView fourthText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }
      id = ResourceIds.playerVideoView;
      final VideoView videoView = (VideoView) ViewFinder.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }
      // Reached only when every lookup returned non-null, so all fields are set.
      return new PlayerLayoutBinding((RelativeLayout) rootView, firstButton, secondButton,
          thirdButton, fourthButton, fifthButton, firstImage, secondImage, thirdImage, fourthImage,
          fifthImage, sixthImage, controlsLayout, infoLayout, videoContainer, topLayout,
          bottomLayout, firstLinearLayout, secondLinearLayout, firstText, secondText, thirdText,
          fourthText, videoView);
    }
    // id still holds the failed lookup's id. For example, if the seventh lookup fails, the message
    // names playerSecondImage. An id with no resource entry throws Resources.NotFoundException
    // instead.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
