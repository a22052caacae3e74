/*
 * Binds the views of the fragment_home layout into one object of final fields, so code that shows
 * this screen can reach each view without repeating lookups. The two inflate overloads inflate
 * that layout, optionally add it to a parent, and pass the root to bind. bind finds each required
 * child by id in a fixed order, turns the four included game views into
 * IncludeLayoutGameTypeBinding objects, and passes everything to the constructor in the order of
 * its parameters. The first lookup that returns null stops bind with a NullPointerException naming
 * that id. The root itself must be a NestedScrollView and is stored twice, as rootView and as
 * rootScrollView.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LConstraintLayout;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LLinearLayout;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.ShadowImageView;
import com.cybemex.lib_tools.view.UserAvatarView;

import en.cybemex.werewolf.R;

/**
 * The class is final and holds only final fields, so a binding never changes after bind builds it;
 * to point at a new view tree, call bind or inflate again. Every field keeps a view reachable, so
 * a binding held after its views are discarded keeps that whole tree in memory.
 */
public final class HomeFragmentBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot. bind casts the view it was given to NestedScrollView
   * for this field and stores the same object in rootScrollView.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LTextView dimCount;

  @NonNull
  public final FrameLayout dimCountLayout;

  /**
   * First of six fields for the family recommend section: an empty view, a ConstraintLayout
   * container, a RecyclerView, a refresh image, its LLinearLayout and a text view. The played
   * recommend section has the same six types. The friends online and meet friends sections have
   * the same set without the container.
   */
  @NonNull
  public final LTextView familyRecommendEmptyView;

  @NonNull
  public final ConstraintLayout familyRecommendLayout;

  @NonNull
  public final RecyclerView familyRecommendRecyclerview;

  @NonNull
  public final LImageView familyRecommendRefresh;

  @NonNull
  public final LLinearLayout familyRecommendRefreshLayout;

  @NonNull
  public final LTextView familyRecommendText;

  /**
   * A FrameLayout found by fl_flight_container. It is bound separately from gameFlight, which
   * comes from its own id, game_flight.
   */
  @NonNull
  public final FrameLayout flFlightContainer;

  @NonNull
  public final LTextView friendsOnlineEmptyView;

  @NonNull
  public final RecyclerView friendsOnlineRecyclerview;

  @NonNull
  public final LImageView friendsOnlineRefresh;

  @NonNull
  public final LLinearLayout friendsOnlineRefreshLayout;

  @NonNull
  public final LTextView friendsOnlineText;

  /**
   * Not a view but a nested binding: bind finds the view with id game_easy and passes it to
   * IncludeLayoutGameTypeBinding.bind. gameFlight, gameHard and gameNormal are built the same way,
   * so all four share one binding type.
   */
  @NonNull
  public final IncludeLayoutGameTypeBinding gameEasy;

  @NonNull
  public final IncludeLayoutGameTypeBinding gameFlight;

  @NonNull
  public final IncludeLayoutGameTypeBinding gameHard;

  @NonNull
  public final IncludeLayoutGameTypeBinding gameNormal;

  /**
   * goldCount and dimCount are each paired with a FrameLayout field found by its own id. Both
   * wrappers and moneyLayout are required, so removing a wrapper from the layout makes bind throw
   * even if its text view remains.
   */
  @NonNull
  public final LTextView goldCount;

  @NonNull
  public final FrameLayout goldCountLayout;

  @NonNull
  public final Guideline guideLineCreate;

  @NonNull
  public final Guideline guideLineHelp;

  @NonNull
  public final Guideline guideLineRoom;

  @NonNull
  public final Guideline guideLineSearch;

  @NonNull
  public final LConstraintLayout homeCreate;

  @NonNull
  public final LConstraintLayout homeFamily;

  @NonNull
  public final LImageView homeFamilyIcon;

  @NonNull
  public final LTextView homeFeedback;

  /**
   * Typed as ConstraintLayout, unlike the other home_ containers, which are LConstraintLayout. The
   * view in the layout must be this class or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout homeHead;

  @NonNull
  public final LConstraintLayout homeHelp;

  @NonNull
  public final LConstraintLayout homeNotice;

  @NonNull
  public final LImageView homeNoticeIcon;

  @NonNull
  public final LImageView homeNoticeTip;

  @NonNull
  public final LConstraintLayout homeRanking;

  @NonNull
  public final LImageView homeRankingIcon;

  @NonNull
  public final LConstraintLayout homeRecord;

  @NonNull
  public final LImageView homeRecordIcon;

  @NonNull
  public final LConstraintLayout homeRoomList;

  /**
   * Same object as rootView, cast separately in bind. It has no id lookup of its own, so it can
   * never be the one named in the missing-view exception.
   */
  @NonNull
  public final NestedScrollView rootScrollView;

  @NonNull
  public final LConstraintLayout homeSearch;

  @NonNull
  public final LConstraintLayout homeStore;

  @NonNull
  public final LImageView homeStoreIcon;

  @NonNull
  public final LConstraintLayout homeTask;

  @NonNull
  public final LImageView homeTaskIcon;

  @NonNull
  public final LImageView homeTaskTip;

  /**
   * Its id constant is taken from a different R class than the R.ViewIds used for most fields;
   * userHead and userLevel use that same class, while userName and userUid each use yet another.
   */
  @NonNull
  public final ShadowImageView ivNation;

  @NonNull
  public final LTextView meetFriendsEmptyView;

  @NonNull
  public final RecyclerView meetFriendsRecyclerview;

  @NonNull
  public final LImageView meetFriendsRefresh;

  @NonNull
  public final LLinearLayout meetFriendsRefreshLayout;

  @NonNull
  public final LTextView meetFriendsText;

  @NonNull
  public final LinearLayoutCompat moneyLayout;

  @NonNull
  public final LTextView playedRecommendEmptyView;

  @NonNull
  public final ConstraintLayout playedRecommendLayout;

  @NonNull
  public final RecyclerView playedRecommendRecyclerview;

  @NonNull
  public final LImageView playedRecommendRefresh;

  @NonNull
  public final LLinearLayout playedRecommendRefreshLayout;

  @NonNull
  public final LTextView playedRecommendText;

  @NonNull
  public final UserAvatarView userHead;

  @NonNull
  public final LTextView userLevel;

  @NonNull
  public final LTextView userName;

  @NonNull
  public final LTextView userUid;

  public HomeFragmentBinding(@NonNull NestedScrollView rootView, @NonNull LTextView dimCount,
      @NonNull FrameLayout dimCountLayout, @NonNull LTextView familyRecommendEmptyView,
      @NonNull ConstraintLayout familyRecommendLayout,
      @NonNull RecyclerView familyRecommendRecyclerview,
      @NonNull LImageView familyRecommendRefresh,
      @NonNull LLinearLayout familyRecommendRefreshLayout, @NonNull LTextView familyRecommendText,
      @NonNull FrameLayout flFlightContainer, @NonNull LTextView friendsOnlineEmptyView,
      @NonNull RecyclerView friendsOnlineRecyclerview, @NonNull LImageView friendsOnlineRefresh,
      @NonNull LLinearLayout friendsOnlineRefreshLayout, @NonNull LTextView friendsOnlineText,
      @NonNull IncludeLayoutGameTypeBinding gameEasy,
      @NonNull IncludeLayoutGameTypeBinding gameFlight,
      @NonNull IncludeLayoutGameTypeBinding gameHard, @NonNull IncludeLayoutGameTypeBinding gameNormal,
      @NonNull LTextView goldCount, @NonNull FrameLayout goldCountLayout,
      @NonNull Guideline guideLineCreate, @NonNull Guideline guideLineHelp,
      @NonNull Guideline guideLineRoom, @NonNull Guideline guideLineSearch,
      @NonNull LConstraintLayout homeCreate, @NonNull LConstraintLayout homeFamily,
      @NonNull LImageView homeFamilyIcon, @NonNull LTextView homeFeedback,
      @NonNull ConstraintLayout homeHead, @NonNull LConstraintLayout homeHelp,
      @NonNull LConstraintLayout homeNotice, @NonNull LImageView homeNoticeIcon,
      @NonNull LImageView homeNoticeTip, @NonNull LConstraintLayout homeRanking,
      @NonNull LImageView homeRankingIcon, @NonNull LConstraintLayout homeRecord,
      @NonNull LImageView homeRecordIcon, @NonNull LConstraintLayout homeRoomList,
      @NonNull NestedScrollView rootScrollView, @NonNull LConstraintLayout homeSearch,
      @NonNull LConstraintLayout homeStore, @NonNull LImageView homeStoreIcon,
      @NonNull LConstraintLayout homeTask, @NonNull LImageView homeTaskIcon,
      @NonNull LImageView homeTaskTip, @NonNull ShadowImageView ivNation,
      @NonNull LTextView meetFriendsEmptyView, @NonNull RecyclerView meetFriendsRecyclerview,
      @NonNull LImageView meetFriendsRefresh, @NonNull LLinearLayout meetFriendsRefreshLayout,
      @NonNull LTextView meetFriendsText, @NonNull LinearLayoutCompat moneyLayout,
      @NonNull LTextView playedRecommendEmptyView, @NonNull ConstraintLayout playedRecommendLayout,
      @NonNull RecyclerView playedRecommendRecyclerview,
      @NonNull LImageView playedRecommendRefresh,
      @NonNull LLinearLayout playedRecommendRefreshLayout, @NonNull LTextView playedRecommendText,
      @NonNull UserAvatarView userHead, @NonNull LTextView userLevel, @NonNull LTextView userName,
      @NonNull LTextView userUid) {
    // Plain reference assignments. No view is copied, so changes made through a field act on the
    // live view in the inflated tree.
    this.rootView = rootView;
    this.dimCount = dimCount;
    this.dimCountLayout = dimCountLayout;
    this.familyRecommendEmptyView = familyRecommendEmptyView;
    this.familyRecommendLayout = familyRecommendLayout;
    this.familyRecommendRecyclerview = familyRecommendRecyclerview;
    this.familyRecommendRefresh = familyRecommendRefresh;
    this.familyRecommendRefreshLayout = familyRecommendRefreshLayout;
    this.familyRecommendText = familyRecommendText;
    this.flFlightContainer = flFlightContainer;
    this.friendsOnlineEmptyView = friendsOnlineEmptyView;
    this.friendsOnlineRecyclerview = friendsOnlineRecyclerview;
    this.friendsOnlineRefresh = friendsOnlineRefresh;
    this.friendsOnlineRefreshLayout = friendsOnlineRefreshLayout;
    this.friendsOnlineText = friendsOnlineText;
    this.gameEasy = gameEasy;
    this.gameFlight = gameFlight;
    this.gameHard = gameHard;
    this.gameNormal = gameNormal;
    this.goldCount = goldCount;
    this.goldCountLayout = goldCountLayout;
    this.guideLineCreate = guideLineCreate;
    this.guideLineHelp = guideLineHelp;
    this.guideLineRoom = guideLineRoom;
    this.guideLineSearch = guideLineSearch;
    this.homeCreate = homeCreate;
    this.homeFamily = homeFamily;
    this.homeFamilyIcon = homeFamilyIcon;
    this.homeFeedback = homeFeedback;
    this.homeHead = homeHead;
    this.homeHelp = homeHelp;
    this.homeNotice = homeNotice;
    this.homeNoticeIcon = homeNoticeIcon;
    this.homeNoticeTip = homeNoticeTip;
    this.homeRanking = homeRanking;
    this.homeRankingIcon = homeRankingIcon;
    this.homeRecord = homeRecord;
    this.homeRecordIcon = homeRecordIcon;
    this.homeRoomList = homeRoomList;
    this.rootScrollView = rootScrollView;
    this.homeSearch = homeSearch;
    this.homeStore = homeStore;
    this.homeStoreIcon = homeStoreIcon;
    this.homeTask = homeTask;
    this.homeTaskIcon = homeTaskIcon;
    this.homeTaskTip = homeTaskTip;
    this.ivNation = ivNation;
    this.meetFriendsEmptyView = meetFriendsEmptyView;
    this.meetFriendsRecyclerview = meetFriendsRecyclerview;
    this.meetFriendsRefresh = meetFriendsRefresh;
    this.meetFriendsRefreshLayout = meetFriendsRefreshLayout;
    this.meetFriendsText = meetFriendsText;
    this.moneyLayout = moneyLayout;
    this.playedRecommendEmptyView = playedRecommendEmptyView;
    this.playedRecommendLayout = playedRecommendLayout;
    this.playedRecommendRecyclerview = playedRecommendRecyclerview;
    this.playedRecommendRefresh = playedRecommendRefresh;
    this.playedRecommendRefreshLayout = playedRecommendRefreshLayout;
    this.playedRecommendText = playedRecommendText;
    this.userHead = userHead;
    this.userLevel = userLevel;
    this.userName = userName;
    this.userUid = userUid;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns NestedScrollView rather than View, narrowing ViewBinding.getRoot, so callers get the
    // scroll methods without a cast.
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached anywhere and the caller must add it to
   * a view hierarchy before it shows.
   */
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the layout_ attributes on the layout's root
    // element, since there is no parent to build layout params from.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it
   * directly. With false, a null parent behaves like the one-argument overload.
   */
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so LayoutInflater returns the
    // layout's own root rather than the parent. The parent, when given, still supplies layout
    // params for that root. Adding it by hand below keeps bind's argument the NestedScrollView
    // root.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, using the layout params set during inflation.
      parent.addView(root);
    }
    // bind runs after any addView, so if bind throws, the root stays added to parent.
    return bind(root);
  }

  /**
   * Takes a view inflated from fragment_home, or any tree with the same ids, and builds the
   * binding from it. The tree below rootView is searched by each id in a fixed order, and the
   * first absent id ends the search.
   */
  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block ends in a return, so the code after it runs only when a break leaves the
    // block; each break means the lookup just before it returned null. For example, if gold_count
    // and home_task are both missing, the break after gold_count fires first, id still holds
    // R.ViewIds.gold_count, and home_task is never looked up.
    missingId: {
      id = R.ViewIds.dim_count;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id. Its result type is inferred from the variable, so a view with the right id but
      // another class fails with ClassCastException here rather than with the missing-view
      // message.
      LTextView dimCount = ViewBindings.findChildViewById(rootView, R.ViewIds.dim_count);
      if (dimCount == null) {
        break missingId;
      }

      id = R.ViewIds.dim_count_layout;
      FrameLayout dimCountLayout = ViewBindings.findChildViewById(rootView, R.ViewIds.dim_count_layout);
      if (dimCountLayout == null) {
        break missingId;
      }

      id = R.ViewIds.family_recommend_empty_view;
      LTextView familyRecommendEmptyView = ViewBindings.findChildViewById(rootView, R.ViewIds.family_recommend_empty_view);
      if (familyRecommendEmptyView == null) {
        break missingId;
      }

      id = R.ViewIds.family_recommend_layout;
      ConstraintLayout familyRecommendLayout = ViewBindings.findChildViewById(rootView, R.ViewIds.family_recommend_layout);
      if (familyRecommendLayout == null) {
        break missingId;
      }

      id = R.ViewIds.family_recommend_recyclerview;
      RecyclerView familyRecommendRecyclerview = ViewBindings.findChildViewById(rootView, R.ViewIds.family_recommend_recyclerview);
      if (familyRecommendRecyclerview == null) {
        break missingId;
      }

      id = R.ViewIds.family_recommend_refresh;
      LImageView familyRecommendRefresh = ViewBindings.findChildViewById(rootView, R.ViewIds.family_recommend_refresh);
      if (familyRecommendRefresh == null) {
        break missingId;
      }

      id = R.ViewIds.family_recommend_refresh_layout;
      LLinearLayout familyRecommendRefreshLayout = ViewBindings.findChildViewById(rootView, R.ViewIds.family_recommend_refresh_layout);
      if (familyRecommendRefreshLayout == null) {
        break missingId;
      }

      id = R.ViewIds.family_recommend_text;
      LTextView familyRecommendText = ViewBindings.findChildViewById(rootView, R.ViewIds.family_recommend_text);
      if (familyRecommendText == null) {
        break missingId;
      }

      id = R.ViewIds.fl_flight_container;
      FrameLayout flFlightContainer = ViewBindings.findChildViewById(rootView, R.ViewIds.fl_flight_container);
      if (flFlightContainer == null) {
        break missingId;
      }

      id = R.ViewIds.friends_online_empty_view;
      LTextView friendsOnlineEmptyView = ViewBindings.findChildViewById(rootView, R.ViewIds.friends_online_empty_view);
      if (friendsOnlineEmptyView == null) {
        break missingId;
      }

      id = R.ViewIds.friends_online_recyclerview;
      RecyclerView friendsOnlineRecyclerview = ViewBindings.findChildViewById(rootView, R.ViewIds.friends_online_recyclerview);
      if (friendsOnlineRecyclerview == null) {
        break missingId;
      }

      id = R.ViewIds.friends_online_refresh;
      LImageView friendsOnlineRefresh = ViewBindings.findChildViewById(rootView, R.ViewIds.friends_online_refresh);
      if (friendsOnlineRefresh == null) {
        break missingId;
      }

      id = R.ViewIds.friends_online_refresh_layout;
      LLinearLayout friendsOnlineRefreshLayout = ViewBindings.findChildViewById(rootView, R.ViewIds.friends_online_refresh_layout);
      if (friendsOnlineRefreshLayout == null) {
        break missingId;
      }

      id = R.ViewIds.friends_online_text;
      LTextView friendsOnlineText = ViewBindings.findChildViewById(rootView, R.ViewIds.friends_online_text);
      if (friendsOnlineText == null) {
        break missingId;
      }

      id = R.ViewIds.game_easy;
      // Looked up as a plain View, because the field holds a binding built from it rather than the
      // view itself. The null check still comes first, so a missing include is reported like any
      // other view.
      View gameEasy = ViewBindings.findChildViewById(rootView, R.ViewIds.game_easy);
      if (gameEasy == null) {
        break missingId;
      }
      // Built at once, before the next lookup, so anything thrown by
      // IncludeLayoutGameTypeBinding.bind surfaces here before the later ids are checked.
      IncludeLayoutGameTypeBinding binding_gameEasy = IncludeLayoutGameTypeBinding.bind(gameEasy);

      id = R.ViewIds.game_flight;
      View gameFlight = ViewBindings.findChildViewById(rootView, R.ViewIds.game_flight);
      if (gameFlight == null) {
        break missingId;
      }
      IncludeLayoutGameTypeBinding binding_gameFlight = IncludeLayoutGameTypeBinding.bind(gameFlight);

      id = R.ViewIds.game_hard;
      View gameHard = ViewBindings.findChildViewById(rootView, R.ViewIds.game_hard);
      if (gameHard == null) {
        break missingId;
      }
      IncludeLayoutGameTypeBinding binding_gameHard = IncludeLayoutGameTypeBinding.bind(gameHard);

      id = R.ViewIds.game_normal;
      View gameNormal = ViewBindings.findChildViewById(rootView, R.ViewIds.game_normal);
      if (gameNormal == null) {
        break missingId;
      }
      IncludeLayoutGameTypeBinding binding_gameNormal = IncludeLayoutGameTypeBinding.bind(gameNormal);

      id = R.ViewIds.gold_count;
      LTextView goldCount = ViewBindings.findChildViewById(rootView, R.ViewIds.gold_count);
      if (goldCount == null) {
        break missingId;
      }

      id = R.ViewIds.gold_count_layout;
      FrameLayout goldCountLayout = ViewBindings.findChildViewById(rootView, R.ViewIds.gold_count_layout);
      if (goldCountLayout == null) {
        break missingId;
      }

      id = R.ViewIds.guide_line_create;
      // Guideline views are required like any other id here; if the layout loses one, bind throws.
      Guideline guideLineCreate = ViewBindings.findChildViewById(rootView, R.ViewIds.guide_line_create);
      if (guideLineCreate == null) {
        break missingId;
      }

      id = R.ViewIds.guide_line_help;
      Guideline guideLineHelp = ViewBindings.findChildViewById(rootView, R.ViewIds.guide_line_help);
      if (guideLineHelp == null) {
        break missingId;
      }

      id = R.ViewIds.guide_line_room;
      Guideline guideLineRoom = ViewBindings.findChildViewById(rootView, R.ViewIds.guide_line_room);
      if (guideLineRoom == null) {
        break missingId;
      }

      id = R.ViewIds.guide_line_search;
      Guideline guideLineSearch = ViewBindings.findChildViewById(rootView, R.ViewIds.guide_line_search);
      if (guideLineSearch == null) {
        break missingId;
      }

      id = R.ViewIds.home_create;
      LConstraintLayout homeCreate = ViewBindings.findChildViewById(rootView, R.ViewIds.home_create);
      if (homeCreate == null) {
        break missingId;
      }

      id = R.ViewIds.home_family;
      LConstraintLayout homeFamily = ViewBindings.findChildViewById(rootView, R.ViewIds.home_family);
      if (homeFamily == null) {
        break missingId;
      }

      id = R.ViewIds.home_family_icon;
      LImageView homeFamilyIcon = ViewBindings.findChildViewById(rootView, R.ViewIds.home_family_icon);
      if (homeFamilyIcon == null) {
        break missingId;
      }

      id = R.ViewIds.home_feedback;
      LTextView homeFeedback = ViewBindings.findChildViewById(rootView, R.ViewIds.home_feedback);
      if (homeFeedback == null) {
        break missingId;
      }

      id = R.ViewIds.home_head;
      ConstraintLayout homeHead = ViewBindings.findChildViewById(rootView, R.ViewIds.home_head);
      if (homeHead == null) {
        break missingId;
      }

      id = R.ViewIds.home_help;
      LConstraintLayout homeHelp = ViewBindings.findChildViewById(rootView, R.ViewIds.home_help);
      if (homeHelp == null) {
        break missingId;
      }

      id = R.ViewIds.home_notice;
      LConstraintLayout homeNotice = ViewBindings.findChildViewById(rootView, R.ViewIds.home_notice);
      if (homeNotice == null) {
        break missingId;
      }

      id = R.ViewIds.home_notice_icon;
      LImageView homeNoticeIcon = ViewBindings.findChildViewById(rootView, R.ViewIds.home_notice_icon);
      if (homeNoticeIcon == null) {
        break missingId;
      }

      id = R.ViewIds.home_notice_tip;
      LImageView homeNoticeTip = ViewBindings.findChildViewById(rootView, R.ViewIds.home_notice_tip);
      if (homeNoticeTip == null) {
        break missingId;
      }

      id = R.ViewIds.home_ranking;
      LConstraintLayout homeRanking = ViewBindings.findChildViewById(rootView, R.ViewIds.home_ranking);
      if (homeRanking == null) {
        break missingId;
      }

      id = R.ViewIds.home_ranking_icon;
      LImageView homeRankingIcon = ViewBindings.findChildViewById(rootView, R.ViewIds.home_ranking_icon);
      if (homeRankingIcon == null) {
        break missingId;
      }

      id = R.ViewIds.home_record;
      LConstraintLayout homeRecord = ViewBindings.findChildViewById(rootView, R.ViewIds.home_record);
      if (homeRecord == null) {
        break missingId;
      }

      id = R.ViewIds.home_record_icon;
      LImageView homeRecordIcon = ViewBindings.findChildViewById(rootView, R.ViewIds.home_record_icon);
      if (homeRecordIcon == null) {
        break missingId;
      }

      id = R.ViewIds.home_room_list;
      LConstraintLayout homeRoomList = ViewBindings.findChildViewById(rootView, R.ViewIds.home_room_list);
      if (homeRoomList == null) {
        break missingId;
      }

      // There is no lookup here, so id keeps the value from home_room_list. The cast throws
      // ClassCastException if the root given to bind is not a NestedScrollView, and the
      // constructor call below repeats the same cast for rootView.
      NestedScrollView rootScrollView = (NestedScrollView) rootView;

      id = R.ViewIds.home_search;
      LConstraintLayout homeSearch = ViewBindings.findChildViewById(rootView, R.ViewIds.home_search);
      if (homeSearch == null) {
        break missingId;
      }

      id = R.ViewIds.home_store;
      LConstraintLayout homeStore = ViewBindings.findChildViewById(rootView, R.ViewIds.home_store);
      if (homeStore == null) {
        break missingId;
      }

      id = R.ViewIds.home_store_icon;
      LImageView homeStoreIcon = ViewBindings.findChildViewById(rootView, R.ViewIds.home_store_icon);
      if (homeStoreIcon == null) {
        break missingId;
      }

      id = R.ViewIds.home_task;
      LConstraintLayout homeTask = ViewBindings.findChildViewById(rootView, R.ViewIds.home_task);
      if (homeTask == null) {
        break missingId;
      }

      id = R.ViewIds.home_task_icon;
      LImageView homeTaskIcon = ViewBindings.findChildViewById(rootView, R.ViewIds.home_task_icon);
      if (homeTaskIcon == null) {
        break missingId;
      }

      id = R.ViewIds.home_task_tip;
      LImageView homeTaskTip = ViewBindings.findChildViewById(rootView, R.ViewIds.home_task_tip);
      if (homeTaskTip == null) {
        break missingId;
      }

      // Both the value stored in id and the id searched for come from the same constant, so a
      // failure here is named by the same integer that was looked up.
      id = com.redpacket.R.ViewIds.iv_nation;
      ShadowImageView ivNation = ViewBindings.findChildViewById(rootView, com.redpacket.R.ViewIds.iv_nation);
      if (ivNation == null) {
        break missingId;
      }

      id = R.ViewIds.meet_friends_empty_view;
      LTextView meetFriendsEmptyView = ViewBindings.findChildViewById(rootView, R.ViewIds.meet_friends_empty_view);
      if (meetFriendsEmptyView == null) {
        break missingId;
      }

      id = R.ViewIds.meet_friends_recyclerview;
      RecyclerView meetFriendsRecyclerview = ViewBindings.findChildViewById(rootView, R.ViewIds.meet_friends_recyclerview);
      if (meetFriendsRecyclerview == null) {
        break missingId;
      }

      id = R.ViewIds.meet_friends_refresh;
      LImageView meetFriendsRefresh = ViewBindings.findChildViewById(rootView, R.ViewIds.meet_friends_refresh);
      if (meetFriendsRefresh == null) {
        break missingId;
      }

      id = R.ViewIds.meet_friends_refresh_layout;
      LLinearLayout meetFriendsRefreshLayout = ViewBindings.findChildViewById(rootView, R.ViewIds.meet_friends_refresh_layout);
      if (meetFriendsRefreshLayout == null) {
        break missingId;
      }

      id = R.ViewIds.meet_friends_text;
      LTextView meetFriendsText = ViewBindings.findChildViewById(rootView, R.ViewIds.meet_friends_text);
      if (meetFriendsText == null) {
        break missingId;
      }

      id = R.ViewIds.money_layout;
      LinearLayoutCompat moneyLayout = ViewBindings.findChildViewById(rootView, R.ViewIds.money_layout);
      if (moneyLayout == null) {
        break missingId;
      }

      id = R.ViewIds.played_recommend_empty_view;
      LTextView playedRecommendEmptyView = ViewBindings.findChildViewById(rootView, R.ViewIds.played_recommend_empty_view);
      if (playedRecommendEmptyView == null) {
        break missingId;
      }

      id = R.ViewIds.played_recommend_layout;
      ConstraintLayout playedRecommendLayout = ViewBindings.findChildViewById(rootView, R.ViewIds.played_recommend_layout);
      if (playedRecommendLayout == null) {
        break missingId;
      }

      id = R.ViewIds.played_recommend_recyclerview;
      RecyclerView playedRecommendRecyclerview = ViewBindings.findChildViewById(rootView, R.ViewIds.played_recommend_recyclerview);
      if (playedRecommendRecyclerview == null) {
        break missingId;
      }

      id = R.ViewIds.played_recommend_refresh;
      LImageView playedRecommendRefresh = ViewBindings.findChildViewById(rootView, R.ViewIds.played_recommend_refresh);
      if (playedRecommendRefresh == null) {
        break missingId;
      }

      id = R.ViewIds.played_recommend_refresh_layout;
      LLinearLayout playedRecommendRefreshLayout = ViewBindings.findChildViewById(rootView, R.ViewIds.played_recommend_refresh_layout);
      if (playedRecommendRefreshLayout == null) {
        break missingId;
      }

      id = R.ViewIds.played_recommend_text;
      LTextView playedRecommendText = ViewBindings.findChildViewById(rootView, R.ViewIds.played_recommend_text);
      if (playedRecommendText == null) {
        break missingId;
      }

      // userHead and userLevel take their ids from the same R class as ivNation. As with every
      // lookup, the recorded id and the searched id are the same constant.
      id = com.redpacket.R.ViewIds.user_head;
      UserAvatarView userHead = ViewBindings.findChildViewById(rootView, com.redpacket.R.ViewIds.user_head);
      if (userHead == null) {
        break missingId;
      }

      id = com.redpacket.R.ViewIds.user_level;
      LTextView userLevel = ViewBindings.findChildViewById(rootView, com.redpacket.R.ViewIds.user_level);
      if (userLevel == null) {
        break missingId;
      }

      // This id comes from cybemex.couple.R.ResourceIds. The view is found only if its integer
      // equals the one used in fragment_home.
      id = cybemex.couple.R.ResourceIds.user_name;
      LTextView userName = ViewBindings.findChildViewById(rootView, cybemex.couple.R.ResourceIds.user_name);
      if (userName == null) {
        break missingId;
      }

      // The id comes from yet another R class, distinct from the one used for userName and the one
      // shared by ivNation, userHead and userLevel.
      id = com.R.ViewIds.user_uid;
      LTextView userUid = ViewBindings.findChildViewById(rootView, com.R.ViewIds.user_uid);
      if (userUid == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view. The arguments follow the
      // constructor's parameter order, with rootScrollView passed between homeRoomList and
      // homeSearch.
      return new HomeFragmentBinding((NestedScrollView) rootView, dimCount, dimCountLayout,
          familyRecommendEmptyView, familyRecommendLayout, familyRecommendRecyclerview,
          familyRecommendRefresh, familyRecommendRefreshLayout, familyRecommendText,
          flFlightContainer, friendsOnlineEmptyView, friendsOnlineRecyclerview,
          friendsOnlineRefresh, friendsOnlineRefreshLayout, friendsOnlineText, binding_gameEasy,
          binding_gameFlight, binding_gameHard, binding_gameNormal, goldCount, goldCountLayout,
          guideLineCreate, guideLineHelp, guideLineRoom, guideLineSearch, homeCreate, homeFamily,
          homeFamilyIcon, homeFeedback, homeHead, homeHelp, homeNotice, homeNoticeIcon,
          homeNoticeTip, homeRanking, homeRankingIcon, homeRecord, homeRecordIcon, homeRoomList,
          rootScrollView, homeSearch, homeStore, homeStoreIcon, homeTask, homeTaskIcon,
          homeTaskTip, ivNation, meetFriendsEmptyView, meetFriendsRecyclerview, meetFriendsRefresh,
          meetFriendsRefreshLayout, meetFriendsText, moneyLayout, playedRecommendEmptyView,
          playedRecommendLayout, playedRecommendRecyclerview, playedRecommendRefresh,
          playedRecommendRefreshLayout, playedRecommendText, userHead, userLevel, userName, userUid);
    }
    // Converts the last id stored before the break into its full resource name (package, type and
    // entry) through Resources.getResourceName. If that integer is not a known resource,
    // getResourceName throws Resources.NotFoundException and the NullPointerException below is not
    // reached.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so bind and both inflate overloads declare none. The message is the
    // fixed prefix followed by the resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
