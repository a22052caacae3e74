/*
 * Shows a couple's card and runs the divorce ("relieve") flow: data arrives through setCoupleInfo
 * or a CoupleInfoEvent, and refreshView then draws either the married card or the divorcing card
 * with a countdown. The countdown is a runnable that reposts itself through the fragment's post
 * until divorceCountdown drops below zero. Button clicks call CoupleApi, each callback hands its
 * result back through post, and the result handlers report to the host only through EventBus
 * events of MyCoupleView. The EventBus subscription lasts from onCreateView to onDestroyView, and
 * the views are bound in onCreateView before the first refreshView, which depends on them.
 */
package cybemex.couple;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garteria.ImageUtils;
import com.cybemex.lib_common.old.model.couple.CoupleInfoResult;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.support2.WerewolfKt;

import app.toolkit.ToastUtils;

import app.couple.CoupleApi;

import couple.ui.CoupleHelper;

import cybemex.project.common.activity.LazyFragment;
import cybemex.project.common.exception.ApiFailedException;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;

import org.greenrobot.eventbus.ThreadMode;

public class CoupleRelieveFragment extends LazyFragment {
    public static final String TAG = "CoupleRelieveFragment";
    //
    // Duration
    //
    public static final long SECOND = 1;
    /**
     * MINUTE is 60 and HOUR is 3600 in the same unit as SECOND, which is the unit divorceCountdown
     * and left_divorced_time are counted in.
     */
    public static final long MINUTE = (SECOND * 60);
    public static final long HOUR = (MINUTE * 60);
    //
    // Title
    //
    public ImageView titleBack;
    public TextView titleContent;
    public View titleView;
    public View titleLine;
    //
    // Data
    //
    public CoupleInfoResult coupleInfo;
    //
    //Doing
    //
    public View coupleReliveCard;
    public CircleImageView headLeft;
    public TextView headLeftName;
    public CircleImageView headRight;
    public TextView headRightName;
    public View coupleDoing;
    public TextView coupleBlessingValue;
    public TextView coupleTime;
    public View coupleDone;
    public TextView coupleDoneBlessing;
    public View coupleWantRelieve;
    public View relieveButton;
    public View coupleRelievingInitiative;
    public TextView relievingCountdown;
    public View relieveForce;
    public View relieveWithdraw;
    public View coupleRelievePassivity;
    public TextView relievingPassivityCountdown;
    public View relievePassivityForce;

    //
    // CountDown
    //
    public long divorceCountdown = 0 ;
    /**
     * Each run takes one unit off the countdown and reschedules itself until the value goes
     * negative; then it toasts, posts CloseEvent and stops. Example: starting from 2, the runs
     * show 1, then 0, and the third run reaches -1 and closes.
     */
    public final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            divorceCountdown -- ;
            if( divorceCountdown < 0 ){
                ToastUtils.enqueueResId(R.string.couple_string_has_relieve);
                EventBus.getDefault().post(new MyCoupleView.CloseEvent());
            }else {
                refreshCountdownText();
                scheduleCountdown();
            }
        }
    };
    public boolean divorcing = false;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registered before refreshView and the RefreshEvent post so that a CoupleInfoEvent
        // answering that post reaches onCoupleInfoEvent; paired with the unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.layout_couple_fragment_relieve, null);
        initTitleViews(view);
        Log.i(TAG, "onCreateView: ");
        //
        // Done
        //
        headLeft =  view.findViewById(R.id.head_left);
        headLeftName = view.findViewById(R.id.head_left_name);
        headRight =  view.findViewById(R.id.head_right);
        headRightName = view.findViewById(R.id.head_right_name);
        coupleDoing = view.findViewById(R.id.couple_doing);
        coupleBlessingValue = view.findViewById(R.id.couple_blessing_value);
        coupleTime = view.findViewById(R.id.couple_time);
        coupleDone = view.findViewById(R.id.couple_done);
        coupleDoneBlessing = view.findViewById(R.id.couple_done_blessing);
        coupleWantRelieve =  view.findViewById(R.id.couple_want_relieve);
        relieveButton =  view.findViewById(R.id.relieve);
        coupleRelievingInitiative =  view.findViewById(R.id.couple_relieving_initiative);
        relievingCountdown = view.findViewById(R.id.relieving_countdown);
        relieveForce = view.findViewById(R.id.relieve_force);
        relieveWithdraw = view.findViewById(R.id.relieve_withdraw);
        coupleRelievePassivity =  view.findViewById(R.id.couple_relieve_passivity);
        relievingPassivityCountdown = view.findViewById(R.id.relieving_passivity_countdown);
        relievePassivityForce = view.findViewById(R.id.relieve_passivity_force);
        coupleReliveCard = view.findViewById(R.id.couple_relieve_card);
        // Draws whatever coupleInfo was set before the view existed; with no info set, nothing
        // changes until an event arrives.
        refreshView();
        // Asks the host for fresh data; a reply comes back as a CoupleInfoEvent and triggers a
        // second refresh.
        EventBus.getDefault().post(new MyCoupleView.RefreshEvent());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        Log.i(TAG, "onDestroyView: ");
    }
    //
    // Set Data
    //

    public void setCoupleInfo(CoupleInfoResult info){
        // Only stores the info; the screen does not change until refreshView runs.
        this.coupleInfo = info;
    }

    /**
     * Does nothing while coupleInfo is null; otherwise isDivorcing() picks the branch and sets
     * divorcing to match it.
     */
    public final void refreshView() {
        if( this.coupleInfo != null ) {
            if( this.coupleInfo.isDivorcing() ) {
                this.divorcing = true ;
                CoupleHelper.ignore(R.color.color_C283FF);
                applyDivorcingTheme();
                showDivorcingCard();
                this.divorceCountdown = coupleInfo.left_divorced_time;
                // The countdown text and timer start only when the remaining time is positive.
                if( divorceCountdown > 0 ){
                    if( getSafeHandler() != null ){
                        // Pending ticks are cleared before scheduling again, so repeated refreshes
                        // keep a single runnable and the countdown does not drop two units per
                        // tick.
                        getSafeHandler().removeCallbacks(this.countdownRunnable);
                    }
                    refreshCountdownText();
                    scheduleCountdown();
                }
            }
            else {
                this.divorcing = false ;
                // Leaving the divorcing state cancels any pending tick, so a stale countdown
                // cannot later post CloseEvent.
                if( getSafeHandler() != null ){
                    getSafeHandler().removeCallbacks(this.countdownRunnable);
                }
                CoupleHelper.ignore(R.color.color_F3596E);
                applyNormalTheme();
                showMarriedCard();
            }
        }
    }

    //
    // Inner Method
    //

    public final void showDivorcingCard(){
        // Both avatars load when present, with a fallback head chosen by sex. The asker check
        // picks the initiative panel (force or withdraw) or the passive panel (accept), and
        // popular fills the done-blessing text.
        this.coupleReliveCard.setBackgroundResource(R.mipmap.ico_couple_relieving_card_bg);
        showDoneView();
        CoupleInfoResult.CoupleUserInfo userInfo = this.coupleInfo.user_info;
        CoupleInfoResult.CoupleUserInfo targetInfo = this.coupleInfo.target_info;
        if(userInfo != null) {
            ImageUtils.loadUrlCroppedWithFallback(headLeft.getContext(), userInfo.image, headLeft, 150, 150, WerewolfKt.defaultHeadResource(userInfo.sex));
            // Names here are set as received, unlike the married card, which trims them with
            // filterUserName to 10.
            headLeftName.setText(userInfo.name);
        }
        if(targetInfo != null) {
            ImageUtils.loadUrlCroppedWithFallback(headRight.getContext(), targetInfo.image, headRight, 150, 150, WerewolfKt.defaultHeadResource(targetInfo.sex));
            headRightName.setText(targetInfo.name);
        }
        if (this.coupleInfo.selfIsDivorcingAsker()){
            this.showInitiativeView();
        }else{
            this.showPassivityView();
        }
        coupleDoneBlessing.setText(Long.toString(this.coupleInfo.popular));
    }

    /**
     * Shows the married state: blue and pink borders, trimmed names, blessing value, married date
     * from married_at, and the panel holding the relieve button.
     */
    public final void showMarriedCard(){
        this.coupleReliveCard.setBackgroundResource(R.mipmap.ico_couple_relieve_card_bg );
        showDoingView();
        CoupleInfoResult.CoupleUserInfo userInfo = this.coupleInfo.user_info;
        CoupleInfoResult.CoupleUserInfo targetInfo = this.coupleInfo.target_info;
        if(userInfo != null) {
            ImageUtils.loadUrlCroppedWithFallback(headLeft.getContext(), userInfo.image, headLeft, 150, 150, WerewolfKt.defaultHeadResource(userInfo.sex));
            headLeftName.setText(Utils.filterUserName(userInfo.name,10));
        }
        if(targetInfo != null) {
            ImageUtils.loadUrlCroppedWithFallback(headRight.getContext(), targetInfo.image, headRight, 150, 150, WerewolfKt.defaultHeadResource(targetInfo.sex));
            headRightName.setText(Utils.filterUserName(targetInfo.name,10));
        }
        coupleBlessingValue.setText(Long.toString(this.coupleInfo.popular));
        coupleTime.setText(Utils.sGetCoupleMarriedDate(coupleInfo.married_at));
        this.showWantRelieveView();
    }

    //
    // Title
    //

    public final void initTitleViews(View view) {
        titleBack = view.findViewById(R.id.title_back);
        titleContent = view.findViewById(R.id.title_content);
        titleView = view.findViewById(R.id.title);
        titleLine = view.findViewById(R.id.title_line);
        // onBackClick is static and needs no fragment state; it only posts BackPressEvent.
        titleBack.setOnClickListener(CoupleRelieveFragment::onBackClick);
    }

    /**
     * Delivered on the main thread, so the view updates here run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoupleInfoEvent(MyCoupleView.CoupleInfoEvent event) {
        setCoupleInfo(event.getInfo());
        refreshView();
    }

    //
    // Relieve
    //

    public final void refreshCountdownText(){
        // Splits the remaining count into hours, minutes and seconds and drops the larger units
        // that are zero. Example: 3725 gives 1 h 2 m 5 s, 125 gives 2 m 5 s, and 45 gives 45 s
        // only.
        if( this.coupleInfo != null ){
            long countdown =this.divorceCountdown;
            int hours = (int)(countdown / HOUR);
            int minutes = (int)((countdown % HOUR) / MINUTE);
            int seconds = (int)((countdown % HOUR ) % MINUTE );
            // Uses the same asker test as showDivorcingCard, so the text lands in the panel that
            // is visible.
            TextView countdownHolder = coupleInfo.selfIsDivorcingAsker() ? relievingCountdown : relievingPassivityCountdown ;
            if( hours != 0 ){
                countdownHolder.setText(MessageUtils.getString(R.string.couple_count_down_has_hours,Integer.toString(hours),Integer.toString(minutes),Integer.toString(seconds)));
                return;
            }
            if( minutes != 0 ){
                countdownHolder.setText(MessageUtils.getString(R.string.couple_count_down_has_minutes,Integer.toString(minutes),Integer.toString(seconds)));
                return;
            }
            countdownHolder.setText(MessageUtils.getString(R.string.couple_count_down_has_second,Integer.toString(seconds)));
        }
    }

    public final void scheduleCountdown(){
        // Each call queues exactly one future run of countdownRunnable, with 1000 passed as the
        // second argument.
        this.post(countdownRunnable,1000);
    }

    /**
     * The want-relieve, initiative and passive panels are shown one at a time; this method and the
     * two below each make exactly one of them visible and set the listener on its button.
     */
    public final void showPassivityView(){
        this.coupleWantRelieve.setVisibility(View.GONE);
        this.coupleRelievePassivity.setVisibility(View.VISIBLE);
        this.coupleRelievingInitiative.setVisibility(View.GONE);
        this.relievePassivityForce.setOnClickListener(this::onPassivityForceClick);
    }

    public final void showDoneView(){
        this.coupleDoing.setVisibility(View.GONE);
        this.coupleDone.setVisibility(View.VISIBLE);
        this.headLeft.setBorderColor(getResources().getColor(R.color.color_EEEEEE));
        this.headRight.setBorderColor(getResources().getColor(R.color.color_EEEEEE));
    }

    public final void showDoingView(){
        this.coupleDoing.setVisibility(View.VISIBLE);
        this.coupleDone.setVisibility(View.GONE);
        this.headLeft.setBorderColor(getResources().getColor(R.color.color_4E92DF));
        this.headRight.setBorderColor(getResources().getColor(R.color.color_F3596E));
    }

    public final void showInitiativeView() {
        this.coupleWantRelieve.setVisibility(View.GONE);
        this.coupleRelievePassivity.setVisibility(View.GONE);
        this.coupleRelievingInitiative.setVisibility(View.VISIBLE);
        this.relieveForce.setOnClickListener(this::onRelieveForceClick);
        this.relieveWithdraw.setOnClickListener(this::onWithdrawClick);
    }

    public final void showWantRelieveView(){
        this.coupleWantRelieve.setVisibility(View.VISIBLE);
        this.coupleRelievePassivity.setVisibility(View.GONE);
        this.coupleRelievingInitiative.setVisibility(View.GONE);
        this.relieveButton.setOnClickListener(this::onRelieveClick);
    }

    /**
     * The white title with a visible divider belongs to the divorcing card; applyNormalTheme
     * restores the pink title and hides the line.
     */
    public final void applyDivorcingTheme() {
        titleBack.setImageResource(R.mipmap.ico_couple_relieve_back);
        titleView.setBackgroundColor(getContext().getResources().getColor(android.R.color.white));
        titleContent.setTextColor(getContext().getResources().getColor(R.color.color_9F9F9F));
        titleLine.setVisibility(View.VISIBLE);
    }

    public final void applyNormalTheme() {
        titleBack.setImageResource(R.drawable.ico_couple_back);
        titleView.setBackgroundColor(getContext().getResources().getColor(R.color.color_F3596E));
        titleContent.setTextColor(getContext().getResources().getColor(android.R.color.white));
        titleLine.setVisibility(View.GONE);
    }

    //
    // connect
    //

    private void onRelieveClick(View v){
        // The API callback may come back off the UI thread, so every callback below goes through
        // post before it touches state or posts events.
        CoupleApi.startDivorce(this::onRelieveCallback);
    }

    private void onRelieveCallback(String response,Exception e){
        this.post(()->handleRelieveResult(e));
    }

    private void handleRelieveResult(Exception e){
        if(e == null ){
            this.divorcing = true ;
            EventBus.getDefault().post(new MyCoupleView.RefreshEvent());
            ToastUtils.enqueueResId(R.string.couple_string_relieve_success);
        }
        else {
            // Only ApiFailedException messages are toasted; every failure still posts RefreshEvent
            // so the card shows the server's current state again.
            if(e instanceof ApiFailedException){
                ToastUtils.enqueueIfNotEmpty(e.getMessage());
            }
            EventBus.getDefault().post(new MyCoupleView.RefreshEvent());
        }
    }

    private void onWithdrawClick(View v){
        CoupleApi.cancelDivorce(this::onWithdrawCallback);
    }

    private void onWithdrawCallback(String response,Exception e){
        this.post(()->onWithdrawResult(e));
    }

    /**
     * Static because it uses no fragment state: on success it posts ResetEvent, and on failure it
     * toasts the error message if there is one.
     */
    public static void onWithdrawResult(Exception e){
        if( e == null ){
            EventBus.getDefault().post(new MyCoupleView.ResetEvent());
            ToastUtils.enqueueResId(R.string.couple_string_relieve_withdraw_success);
        }
        else {
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
        }
    }

    private void onRelieveForceClick(View v){
        CoupleApi.forceDivorce(this::onRelieveForceCallback);
    }

    private void onRelieveForceCallback(String response,Exception e){
        this.post(()->handleRelieveForceResult(e));
    }

    /**
     * A successful force closes the card and asks for user info to be refreshed; a failure only
     * shows the message and leaves the card as it is.
     */
    private void handleRelieveForceResult(Exception e){
        if( e == null ){
            this.divorcing = true ;
            EventBus.getDefault().post(new MyCoupleView.CloseEvent());
            CoupleHelper.postRefreshUserInfo();
        }
        else {
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
        }
    }

    public static void onBackClick(View v){
        EventBus.getDefault().post(new MyCoupleView.BackPressEvent());
    }

    private void onPassivityForceClick(View v){
        // Lets the partner who did not ask accept the divorce; on failure the card refreshes,
        // unlike the force handler.
        CoupleApi.acceptDivorce(this::onPassivityForceResult);
    }

    private void onPassivityForceResult(String response,Exception e) {
        this.post(()->handlePassivityForceResult(e));
    }

    private void handlePassivityForceResult(Exception e){
        if( e == null ){
            this.divorcing = true;
            EventBus.getDefault().post(new MyCoupleView.CloseEvent());
            CoupleHelper.postRefreshUserInfo();
        }
        else {
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
            EventBus.getDefault().post(new MyCoupleView.RefreshEvent());
        }
    }
}
