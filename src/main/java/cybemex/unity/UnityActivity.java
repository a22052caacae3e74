/*
 * Hosts an embedded game view in a full-screen activity, started through one of two Launch
 * overloads that store a type (JIAYUAN or BLOCK) plus session and user extras in the intent.
 * onCreate copies those extras into fields, picks a loading background for the type, and after a
 * delay asks the HIGSingleView to load the zip URL that GameZipUrlHelper returns for that type.
 * GetInfo and GetFriendInfo reply to the game view through sendMessage, using a JSON envelope with
 * msgType and payload keys. Every exit path, including Finish, the back button and TransRoom, ends
 * in finish, which destroys the game view and releases the token.
 */
package cybemex.unity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.R;
import com.alibaba.fastjson.JSONObject;
import com.garteria.LanguageHelper;

import cybemex.project.common.activity.RoomLaunchActivity;
import cybemex.project.common.activity.SafeActivity;
import cybemex.project.common.manager.ApiRequestManager;
import com.cybemex.lib_common.old.model.EnterRoomPayload;
import cybemex.project.common.service.ChatService;
import cybemex.project.common.utils.ReportUtils;
import cybemex.project.hig.view.HIGSingleView;

public class UnityActivity extends SafeActivity {

    private HIGSingleView mGameView;
    private View mBack;
    private ImageView mBg;
    public String TAG = "UnityActivity";

    private String mType;
    private String host;
    private String token;
    private String selfUid;
    private String targetUid;
    private String name;
    private String avater;
    private String friends;

    public static String JIAYUAN = "JIAYUAN";
    public static String BLOCK = "game_block_hero";

    /**
     * Fills every extra that onCreate reads. The report call runs as soon as startActivity
     * returns, and startActivity only queues the launch, so the report does not wait for the
     * activity to appear.
     */
    public static void Launch(Context context, String host, String token, String selfUid, String targetUid, String name, String avater, String friends) {
        Intent intent = new Intent(context, UnityActivity.class);
        intent.putExtra("type",JIAYUAN);
        intent.putExtra("host",host);
        intent.putExtra("token",token);
        intent.putExtra("self_uid",selfUid);
        intent.putExtra("target_uid",targetUid);
        intent.putExtra("name",name);
        intent.putExtra("avater",avater);
        intent.putExtra("friends",friends);
        context.startActivity(intent);
        ReportUtils.INSTANCE.enterHomeland();
    }

    /**
     * Sets only type, token and self_uid. For this launch host, target_uid, name, avater and
     * friends read as null in onCreate, so GetInfo would send "null/" as nativeURL.
     */
    public static void Launch(Context context, String token, String selfUid) {
        Intent intent = new Intent(context, UnityActivity.class);
        intent.putExtra("type",BLOCK);
        intent.putExtra("token",token);
        intent.putExtra("self_uid",selfUid);
        context.startActivity(intent);
    }

    private void initWindow() {
        try {
            // The try keeps a failure in these calls from skipping the keyguard and screen-on
            // flags added below.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    /**
     * Posts finish to the UI thread so this can be called from any thread.
     */
    public void Finish() {
        try {
            runOnUiThread(this::finish);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing before the view is built or after finish has set it to null. The payload is
     * turned into a string first, so the envelope carries it as nested JSON text and not as an
     * object.
     */
    public void GetInfo() {
        if (mGameView != null) {
            JSONObject jsWrap = new JSONObject();
            JSONObject payload = new JSONObject();
            payload.put("nativeURL", host + "/");
            payload.put("self_uid", selfUid);
            payload.put("token", token);
            payload.put("target_uid", targetUid);
            payload.put("name", name);
            payload.put("avater", avater);
            payload.put("language", LanguageHelper.getLanguage());
            jsWrap.put("msgType", "user_info");
            jsWrap.put("payload", payload.toJSONString());
            mGameView.sendMessage(jsWrap.toJSONString());
        }
    }

    public void GetFriendInfo() {
        if(mGameView != null) {
            JSONObject jsWrap = new JSONObject();
            jsWrap.put("msgType", "friend_info");
            // friends is passed on unchanged and is null for a BLOCK launch.
            jsWrap.put("payload",friends);
            mGameView.sendMessage(jsWrap.toJSONString());
        }
    }

    public void SetBackButtonStatus(boolean able){
        // In BLOCK mode the button always stays visible and the argument is ignored.
        if (TextUtils.equals(mType,BLOCK)){
            mBack.setVisibility(View.VISIBLE);
        }else {
            mBack.setVisibility(able ? View.VISIBLE : View.GONE);
        }
    }

    public void ShowFamily(String conversationId){
        ChatService.INSTANCE.openFamily( this, conversationId);
    }

    public void TransRoom(String roomId){
        try {
            // finish runs before the room launch, so the game view is already destroyed and the
            // token released. The room payload still reuses this activity's token, uid and name
            // fields.
            runOnUiThread(()->{
                finish();
                EnterRoomPayload data = new EnterRoomPayload();
                data.roomId = roomId;
                data.token = token;
                data.userId = selfUid;
                data.userName = name;
                RoomLaunchActivity.startRoomWithPayload(this,"TYPE_ENTER_ROOM_FROM_RN",data);
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields must be set before the game view is built and the zip load is scheduled,
        // because GetInfo and the load read them.
        mType = getIntent().getStringExtra("type");
        host = getIntent().getStringExtra("host");
        token = getIntent().getStringExtra("token");
        selfUid = getIntent().getStringExtra("self_uid");
        targetUid = getIntent().getStringExtra("target_uid");
        name = getIntent().getStringExtra("name");
        avater = getIntent().getStringExtra("avater");
        friends = getIntent().getStringExtra("friends");
        initWindow();
        setContentView(R.layout.layout_hig_single);

        mBack = findViewById(R.ViewIds.back);
        mBack.setOnClickListener(v->finish());

        mBg = findViewById(R.ViewIds.bg);
        ViewGroup container = findViewById(R.ViewIds.container);
        // Any type other than JIAYUAN or BLOCK keeps the background the layout sets and never
        // calls setNeedToken.
        mGameView = new HIGSingleView(container,this);
        //开始游戏
        if (TextUtils.equals(mType,JIAYUAN)){
            mBg.setImageResource(R.drawable.loading_background);
        }
        if (TextUtils.equals(mType,BLOCK)){
            mBg.setImageResource(R.drawable.loading_background_1);
            mGameView.setNeedToken(true);
        }
        // The zip load starts about one second after onCreate, not inside it.
        runOnUiThreadSafely(()-> {
            mGameView.loadRoomGameZipUrl(mType, GameZipUrlHelper.INSTANCE.getZipUrl(mType));
        }, 1000);
    }


    @Override
    public void finish() {
        super.finish();
        // The null check lets finish run again, from Finish, back or TransRoom, without destroying
        // the view twice. releaseToken still runs on every call.
        if (mGameView != null){
            mGameView.destroy();
        }
        mGameView = null;
        ApiRequestManager.releaseToken(token);
    }
}
