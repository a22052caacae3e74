/*
 * Shows a result panel after a singing round. Building the dialog sizes its window, inflates the
 * layout, wires the back key and buttons, and starts an eight-second countdown that rewrites the
 * next-game text on each tick and dismisses on finish. Callers then pass scores to showRanking,
 * which sorts them through the context, fills up to six rank slots with tied scores sharing a
 * rank, and binds the local user's row. Next hides the buttons and hands the root view to
 * resultCallback, and every dismiss cancels the timer first.
 */
package com.cybemex.room_rennorex.dialog

import databinding.RobSingResultBinding
import com.garteria.view.DensityUtils
import android.content.Context
import android.os.CountDownTimer
import android.text.Html
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.cybemex.lib_common.old.common.dialog.SafeDialog
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.room_rennorex.R
import com.cybemex.room_rennorex.bean.SingScoreBean
import com.cybemex.room_rennorex.context.RennoRexContext
import com.cybemex.room_rennorex.element.RennoRexRankView

class RennoRexResultDialog(private val mContext:Context,private val rennoRexContext: RennoRexContext): SafeDialog(mContext) {

    lateinit var binding:RobSingResultBinding
    var resultCallback:((View) -> Unit)?=null
    /**
     * Holds the previous slot's score during showRanking so that equal scores share a rank. Slot 1
     * always starts a new rank, so a value left over from an earlier call is never compared.
     */
    var singScore=0;
    /**
     * Current dense rank number, reset to 0 at the start of each showRanking.
     */
    var randKing=0;
    /**
     * Kept so that dismiss can stop a countdown that is still running.
     */
    private var timer:CountDownTimer?=null

    init {
        initWindow()
        // initView starts the countdown, so the eight seconds count from construction, not from
        // show().
        initView()
    }

    private fun onBackKey(v:View,keyCode:Int,event:KeyEvent):Boolean{
        if(keyCode==KeyEvent.KEYCODE_BACK){
            dismiss()
            return true
        }
        return false
    }

    private fun onCloseClick(view: View){
        dismiss()
    }

    /**
     * Only the buttons and text are hidden. The dialog stays open and the countdown keeps running.
     */
    private  fun onNextClick(view: View){
        binding.tvNextGame.visibility=View.GONE
        binding.btnNext.visibility=View.GONE
        binding.btnClose.visibility=View.GONE
        resultCallback?.invoke(binding.root)
    }

    fun initView(){
        binding=RobSingResultBinding.inflate(LayoutInflater.from(mContext))
        var view=binding.root
        // The root view must be focusable to receive key events, or onBackKey never sees the back
        // key.
        view.isFocusable=true
        view.isFocusableInTouchMode=true
        view.setOnKeyListener(View.OnKeyListener { v, keyCode, event -> onBackKey(v,keyCode,event) })
        setContentView(view)
        listener()

        // 开始倒计时
        startCountdown()
    }

    private fun initWindow(){
        var window:Window?;
        val desireWidth=DensityUtils.dp2px(380f)
        window=getWindow()
        var layoutParams:WindowManager.LayoutParams?=window?.attributes
        // If 380dp leaves more than a quarter of the screen free, that width is used; otherwise
        // the dialog takes 95% of the screen. For example, at density 3 on a 1080px screen,
        // 1080-1140 is not greater than 270, so the width is 1026.
        if(DensityUtils.screenWidth()-desireWidth > (0.25f* DensityUtils.screenWidth()).toInt()){
            layoutParams?.width=desireWidth
        }else{
            layoutParams?.width =(0.95f * DensityUtils.screenWidth()).toInt()
        }
        getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
        getWindow()!!.setAttributes(layoutParams)
    }

    fun setContentCallback(callback:(View) -> Unit){
        resultCallback=callback
    }

    fun listener(){
        binding.btnClose.setOnClickListener(View.OnClickListener { onCloseClick(it) })
        binding.btnNext.setOnClickListener(View.OnClickListener { onNextClick(it) })
    }

    /**
     * Any index of 1 or below shows the first icon. Indexes above 6 leave the current icon
     * unchanged.
     */
    private fun updateRankIcon(index:Int){
        if(index<=1){
            binding.livRanking.setImageResource(R.drawable.ic_rank_1)
        }
        if(index==2){
            binding.livRanking.setImageResource(R.drawable.ic_rank_2)
        }
        if(index==3){
            binding.livRanking.setImageResource(R.drawable.ic_rank_3)
        }
        if(index==4){
            binding.livRanking.setImageResource(R.drawable.ic_rank_4)
        }
        if(index==5){
            binding.livRanking.setImageResource(R.drawable.ic_rank_5)
        }
        if(index==6){
            binding.livRanking.setImageResource(R.drawable.ic_rank_6)
        }
    }

    fun bindUserItem(item:EnterRoomResult.EnterRoomUserItem,rank:Int){
        val info=mContext.getString(R.string.str_rob_game_win)
        // The position is zero-based, so it is shown plus one.
        binding.tvPosition.text=""+(item.position+1)
        binding.tvName.text=item.name
        binding.ivHead.setUserHeadImageUrl(item.avatar)
        binding.tvScore.text="$info${item.singScore}"
        updateRankIcon(rank)
    }

    fun showNextGameText(time:String){
        binding.tvNextGame.text=
            Html.fromHtml(String.format(binding.livRanking.context.getString(R.string.str_rob_game_next_game),time))
    }

    // show ranking info
    fun showRanking(data:Map<String, SingScoreBean>){
        var rankList=rennoRexContext.sortByScores(data)
        randKing=0
        for (i in 1..6) {
            var rank=i
            // slot views are looked up by name: lcl_rob_sing_ranking1 .. lcl_rob_sing_ranking6
            var field=R.id::class.java.getField("lcl_rob_sing_ranking"+rank)
            // A static field is read with a null receiver. A missing slot id makes getField throw.
            var rankId=field.getInt(null);
            var rankWrap: ViewGroup = binding.root.findViewById<ViewGroup>(rankId)!!
            if(rank<=rankList.size){
                // Scores of 90, 90 and 80 give ranks 1, 1 and 2. Slot 2 matches singScore 90 and
                // reuses randKing 1, and slot 3 raises it to 2.
                if(rank>1 && singScore==rankList[rank-1].singScore){
                    RennoRexRankView(rankWrap, randKing,rankList[rank-1])
                    if (rankList[rank - 1].position == rennoRexContext.getSelfPosition()) {
                        bindUserItem(rankList[rank - 1], randKing)
                    }
                }else{
                    ++randKing;
                    singScore=rankList[rank-1].singScore;
                    RennoRexRankView(rankWrap,randKing,rankList[rank-1])
                    if (rankList[rank - 1].position == rennoRexContext.getSelfPosition()) {
                        bindUserItem(rankList[rank - 1],randKing)
                    }
                }
            }else{
                // 隐藏不显示
                rankWrap.visibility=View.INVISIBLE
            }
        }
    }

    // 开始倒计时
    private fun startCountdown(){
        val countDownTimer = object : CountDownTimer(8000 , 100) {
            override fun onTick(millisUntilFinished: Long) {
                // 每次倒计时都会调用次回调，参数意义看其英文
                // 计算还有多少秒结束
                val s = millisUntilFinished / 1000 + 1
                showNextGameText(s.toString()+" s")
            }

            override fun onFinish() {
                // 结束时调用此回调
                dismiss()
            }
        }
        countDownTimer.cancel()
        timer=countDownTimer
        countDownTimer.start()
    }

    override fun dismiss() {
        // Cancelling stops further ticks on a closed dialog and keeps onFinish from calling
        // dismiss again.
        timer?.cancel()
        super.dismiss()
    }

    override fun release() {
    }

}
