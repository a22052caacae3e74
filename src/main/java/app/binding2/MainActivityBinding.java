/*
 * Binds the main screen layout: a FrameLayout root containing a fragment container, a ViewPager2
 * and a ConstraintLayout navigation area with five entries, each made of a FrameLayout, an icon
 * and a label. Two of those entries also carry a number text. inflate routes through bind, which
 * checks twenty children in order and throws for the first missing one. The root is exposed twice,
 * as rootView and rootFrame, both referencing the same object.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.redpacket.R;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainerView;

  /**
   * This is always the same object as rootView, because bind passes the cast root for both
   * constructor arguments; it is not a separate child view.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final ViewPager2 mainViewPager;

  @NonNull
  public final ConstraintLayout navigationContainer;

  @NonNull
  public final FrameLayout navigationFriends;

  @NonNull
  public final LImageView navigationFriendsIcon;

  /**
   * Only the friends and news entries have a number text; the game, mine and party entries consist
   * of a container, an icon and a label alone.
   */
  @NonNull
  public final LTextView navigationFriendsNumber;

  @NonNull
  public final LTextView navigationFriendsText;

  @NonNull
  public final FrameLayout navigationGame;

  @NonNull
  public final LImageView navigationGameIcon;

  @NonNull
  public final LTextView navigationGameText;

  @NonNull
  public final FrameLayout navigationMine;

  @NonNull
  public final LImageView navigationMineIcon;

  @NonNull
  public final LTextView navigationMineText;

  @NonNull
  public final FrameLayout navigationNews;

  @NonNull
  public final LImageView navigationNewsIcon;

  @NonNull
  public final LTextView navigationNewsNumber;

  @NonNull
  public final LTextView navigationNewsText;

  @NonNull
  public final FrameLayout navigationParty;

  @NonNull
  public final LImageView navigationPartyIcon;

  @NonNull
  public final LTextView navigationPartyText;

  /**
   * The constructor takes twenty-two views of only five types, with many neighbouring parameters
   * sharing a type. bind's call must keep the exact order, since swapping two LTextViews would
   * compile and wire the wrong label.
   */
  public MainActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainerView, @NonNull FrameLayout rootFrame,
      @NonNull ViewPager2 mainViewPager, @NonNull ConstraintLayout navigationContainer,
      @NonNull FrameLayout navigationFriends, @NonNull LImageView navigationFriendsIcon,
      @NonNull LTextView navigationFriendsNumber, @NonNull LTextView navigationFriendsText,
      @NonNull FrameLayout navigationGame, @NonNull LImageView navigationGameIcon,
      @NonNull LTextView navigationGameText, @NonNull FrameLayout navigationMine,
      @NonNull LImageView navigationMineIcon, @NonNull LTextView navigationMineText,
      @NonNull FrameLayout navigationNews, @NonNull LImageView navigationNewsIcon,
      @NonNull LTextView navigationNewsNumber, @NonNull LTextView navigationNewsText,
      @NonNull FrameLayout navigationParty, @NonNull LImageView navigationPartyIcon,
      @NonNull LTextView navigationPartyText) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
    this.rootFrame = rootFrame;
    this.mainViewPager = mainViewPager;
    this.navigationContainer = navigationContainer;
    this.navigationFriends = navigationFriends;
    this.navigationFriendsIcon = navigationFriendsIcon;
    this.navigationFriendsNumber = navigationFriendsNumber;
    this.navigationFriendsText = navigationFriendsText;
    this.navigationGame = navigationGame;
    this.navigationGameIcon = navigationGameIcon;
    this.navigationGameText = navigationGameText;
    this.navigationMine = navigationMine;
    this.navigationMineIcon = navigationMineIcon;
    this.navigationMineText = navigationMineText;
    this.navigationNews = navigationNews;
    this.navigationNewsIcon = navigationNewsIcon;
    this.navigationNewsNumber = navigationNewsNumber;
    this.navigationNewsText = navigationNewsText;
    this.navigationParty = navigationParty;
    this.navigationPartyIcon = navigationPartyIcon;
    this.navigationPartyText = navigationPartyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent for layout parameters only; attaching is done by addView, which needs
   * a non-null parent when attachToParent is true.
   */
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(en.cybemex.werewolf.R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The fragment container is searched before the root is cast, so a layout missing it reports
      // that ID even when the root has the wrong type.
      id = R.id.fl_container;
      FrameLayout fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      // the root view itself is also exposed as a field
      FrameLayout rootFrame = (FrameLayout) rootView;

      // Each lookup from here on runs only after the root cast has succeeded. A root that is not a
      // FrameLayout throws ClassCastException after the container lookup but before this one.
      id = en.cybemex.werewolf.R.id.main_view_pager;
      ViewPager2 mainViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mainViewPager == null) {
        break missingId;
      }

      // The entries below are searched from rootView rather than from this container, so these
      // checks do not prove they sit inside it.
      id = en.cybemex.werewolf.R.id.navigation_container;
      ConstraintLayout navigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigationContainer == null) {
        break missingId;
      }

      // Each navigation entry is looked up container first, then icon, then number where present,
      // then label. If a container is missing, its own views are never searched and the message
      // names the container.
      id = en.cybemex.werewolf.R.id.navigation_friends;
      FrameLayout navigationFriends = ViewBindings.findChildViewById(rootView, id);
      if (navigationFriends == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.navigation_friends_icon;
      LImageView navigationFriendsIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigationFriendsIcon == null) {
        break missingId;
      }

      // Although only two entries carry a number text, for them it is required like any other
      // view, and a layout without it makes bind throw.
      id = en.cybemex.werewolf.R.id.navigation_friends_number;
      LTextView navigationFriendsNumber = ViewBindings.findChildViewById(rootView, id);
      if (navigationFriendsNumber == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.navigation_friends_text;
      LTextView navigationFriendsText = ViewBindings.findChildViewById(rootView, id);
      if (navigationFriendsText == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.navigation_game;
      FrameLayout navigationGame = ViewBindings.findChildViewById(rootView, id);
      if (navigationGame == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.navigation_game_icon;
      LImageView navigationGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigationGameIcon == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.navigation_game_text;
      LTextView navigationGameText = ViewBindings.findChildViewById(rootView, id);
      if (navigationGameText == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.navigation_mine;
      FrameLayout navigationMine = ViewBindings.findChildViewById(rootView, id);
      if (navigationMine == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.navigation_mine_icon;
      LImageView navigationMineIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigationMineIcon == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.navigation_mine_text;
      LTextView navigationMineText = ViewBindings.findChildViewById(rootView, id);
      if (navigationMineText == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.navigation_news;
      FrameLayout navigationNews = ViewBindings.findChildViewById(rootView, id);
      if (navigationNews == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.navigation_news_icon;
      LImageView navigationNewsIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigationNewsIcon == null) {
        break missingId;
      }

      // News is the second and last entry with a number text; the mine entry before it and the
      // party entry after it have none.
      id = en.cybemex.werewolf.R.id.navigation_news_number;
      LTextView navigationNewsNumber = ViewBindings.findChildViewById(rootView, id);
      if (navigationNewsNumber == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.navigation_news_text;
      LTextView navigationNewsText = ViewBindings.findChildViewById(rootView, id);
      if (navigationNewsText == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.navigation_party;
      FrameLayout navigationParty = ViewBindings.findChildViewById(rootView, id);
      if (navigationParty == null) {
        break missingId;
      }

      id = en.cybemex.werewolf.R.id.navigation_party_icon;
      LImageView navigationPartyIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigationPartyIcon == null) {
        break missingId;
      }

      // The party label is the twentieth and final lookup, so getting past it means every required
      // child was found.
      id = en.cybemex.werewolf.R.id.navigation_party_text;
      LTextView navigationPartyText = ViewBindings.findChildViewById(rootView, id);
      if (navigationPartyText == null) {
        break missingId;
      }

      // rootFrame is passed twice, filling both rootView and rootFrame, which is why the two
      // fields are the same reference. The cast already happened before the lookups, so nothing
      // can fail here.
      return new MainActivityBinding(rootFrame, fragmentContainerView, rootFrame,
          mainViewPager, navigationContainer, navigationFriends, navigationFriendsIcon,
          navigationFriendsNumber, navigationFriendsText, navigationGame, navigationGameIcon,
          navigationGameText, navigationMine, navigationMineIcon, navigationMineText, navigationNews,
          navigationNewsIcon, navigationNewsNumber, navigationNewsText, navigationParty,
          navigationPartyIcon, navigationPartyText);
    }
    // Only a break reaches this point, and id then holds the first missing view in lookup order.
    // For example, if only the fragment container, pager, navigation container and friends
    // container were found, the message names the friends icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
