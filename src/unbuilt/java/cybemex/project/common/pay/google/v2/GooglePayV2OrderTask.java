/*
 * Sends purchase records stored on the device to the server again, deletes each record the server
 * accepts and keeps the rest for a later run. run() loads every stored UserPayOrderEntity from
 * UserPayOrderDaoV2Helper and pushes them one at a time through an RxJava Subscriber. Entities
 * with order state -2 go to the subscription endpoint, and all others go to the purchase endpoint
 * unless onlySubs is set. On every entity getOtherData2() supplies the request token, and on
 * purchases getOtherData1() holds a decimal retry counter. destroy() clears the shared helper, so
 * callbacks that arrive later skip their database writes.
 */
package cybemex.project.common.pay.google.v2;

import android.text.TextUtils;

import com.garteria.Logger;
import com.norvenex.transport.RequestTask;
import com.norvenex.transport.RequestTaskCallBack;

import java.util.List;

import lifecycle.Destroyable;

import cybemex.project.MainApplication;
import cybemex.project.common.db.UserPayOrderDaoV2Helper;
import cybemex.project.common.db.entity.UserPayOrderEntity;
import cybemex.project.common.model.PurchaseResult;
import cybemex.project.common.tool.GsonUtils;
import cybemex.project.common.utils.ReportEventUtils;
import cybemex.project.common.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class GooglePayV2OrderTask implements Runnable, Destroyable
{

    private static final String TAG = "GooglePayV2OrderTask";
    /**
     * Fetched from the application when the task is built; run() only logs when it is null, and
     * every callback checks it again because destroy() may clear it between requests.
     */
    private UserPayOrderDaoV2Helper mDaoV2Helper = null;
    /**
     * When true, run() sends only subscription entities (order state -2) and steps past every
     * other entity without reporting it or changing its retry counter.
     */
    private boolean onlySubs = false;

    public GooglePayV2OrderTask()
    {
        mDaoV2Helper = MainApplication.getInstance().getUserPayOrderDaoV2Helper();
    }

    /**
     * Chains to the default constructor first, so the helper is fetched before the flag is stored.
     */
    public GooglePayV2OrderTask(boolean onlySubs)
    {
        this();
        this.onlySubs = onlySubs;
    }

    /**
     * Builds one text event from the reason, order id, user id and the entity's toString() and
     * passes it to ReportEventUtils.reportException inside Utils.runSafely; a null entity is not
     * reported. The entity itself is never changed or deleted here.
     */
    public static void reportErrorOrder(String reason, UserPayOrderEntity entity)
    {
        if (Utils.targetIsNull(entity))
        {
            return;
        }
        Utils.runSafely(() ->
        {
            String event =

                    "ErrorOrder\n" +
                            "Reason: " + reason +
                            "OrderId:" + entity.getOrderId() + "\n" +
                            "UserId: " + entity.getUserId() + "\n" +
                            "Data:" + entity.toString()
                    ;
            ReportEventUtils.reportException(event);
        });
    }

    /**
     * Drops only the helper reference: callbacks still pending then skip deletes and counter
     * updates but still report errors and request the next item.
     */
    @Override
    public void destroy()
    {
        mDaoV2Helper = null;
    }

    /**
     * Parses target as a decimal int and compares it with equal; null, empty or non-numeric text
     * gives false instead of throwing. For example ("20", 20) is true, ("020", 20) is also true
     * because parseInt accepts leading zeros, and ("abc", 20) is false.
     */
    public boolean intEqualString(String target,int equal)
    {
        boolean return_ = false;
        try
        {
            int be = Integer.parseInt(target);
            if(be == equal)
            {
                return_ = true;
            }
        }
        catch (Exception e)
        {
            return_ = false;
        }
        return return_;
    }

    /**
     * Adds one to a retry counter kept as text: null or empty becomes "1", "4" becomes "5", and
     * text that does not parse is returned unchanged, so such a counter stays as it is.
     */
    public String intStringAdd(String source)
    {
        String return_ = null;
        try
        {
            if(TextUtils.isEmpty(source))
            {
                return_ = "1";
            }
            else
            {
                int ori = Integer.parseInt(source);
                return_  = Integer.toString(ori + 1);
            }
        }
        catch (Exception e)
        {
            return_ = source;
        }
        return return_;
    }

    @Override
    public void run()
    {
        // With the helper cleared by destroy(), the whole pass is skipped and only the end log is
        // written.
        if (mDaoV2Helper != null)
        {
            //0.查询所有
            List<UserPayOrderEntity> entityList = mDaoV2Helper.getAllUserOrderEntity();

            // Stops early and releases the helper when nothing is stored; the separate size check
            // below handles a list that exists but has no entries.
            if (Utils.targetListIsNull(entityList))
            {
                Logger.log(TAG, "no error order");
                destroy();
                return;
            }
            if (entityList.size() == 0)
            {
                Logger.log(TAG, "Task length is 0");
                destroy();
                return;
            }
            Logger.log(TAG, "begin postIntoWorkerPool Task");
            // Emits the stored entities in list order, with onBackpressureBuffer holding items the
            // subscriber has not asked for yet; every branch of onNext ends by calling request(1).
            Observable.from(entityList)
                    .onBackpressureBuffer()
                    .subscribe(new Subscriber<UserPayOrderEntity>()
                    {
                        @Override
                        public void onCompleted()
                        {
                            Logger.log(TAG, "onCompleted: ");
                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            Logger.log(TAG, "onError: " + e.getMessage());
                        }

                        @Override
                        public void onNext(UserPayOrderEntity entity)
                        {
                            // A null entry is skipped by asking for the next item straight away.
                            if (entity == null)
                            {
                                request(1);//请求下一个
                                return;
                            }
                            //订阅
                            if (entity.getOrderState() == -2)
                            {
                                try
                                {
                                    JSONObject postData = new JSONObject(entity.getPurchaseData());
                                    JSONObject sendData = new JSONObject();
                                    sendData.put("receipt", postData);
                                    Logger.log(TAG, "start subs RequestTask");
                                    // otherData2 carries the token sent with the request; without
                                    // it the entity is reported as TokenNull and stays in the
                                    // database for the next run.
                                    String token = entity.getOtherData2();
                                    if (TextUtils.isEmpty(token))
                                    {
                                        Logger.log(TAG, "Token is Null report");
                                        reportErrorOrder("TokenNull", entity);
                                        request(1);
                                        return;
                                    }
                                    // Subscription requests never touch the retry counter: on
                                    // error or failure the entity stays stored as it is, and only
                                    // success deletes it by user id and order id.
                                    RequestTask.create()
                                            .isGet(false)
                                            .withToken(token)
                                            .request("/vip/werewolf/active_android")
                                            .load(sendData)
                                            .action(new RequestTaskCallBack()
                                            {
                                                @Override
                                                public void onError(Exception e)
                                                {
                                                    reportErrorOrder("subs order ServerError", entity);
                                                    request(1);
                                                }

                                                @Override
                                                public void onFailed(int code, String reason)
                                                {
                                                    reportErrorOrder("subs order ServerError", entity);
                                                    request(1);
                                                }

                                                @Override
                                                public void onSuccess(String result)
                                                {
                                                    if (mDaoV2Helper != null)
                                                    {
                                                        mDaoV2Helper.deleteData(entity.getUserId(), entity.getOrderId());
                                                        Logger.log(TAG, "subs order deleteFinish");
                                                    }
                                                    request(1);
                                                }
                                            })
                                            .build()
                                            .executeInCurThread();
                                }
                                catch (JSONException e)
                                {
                                    // Purchase data that does not parse as JSON is reported with
                                    // the same reason as a server failure, and the entity stays
                                    // stored.
                                    e.printStackTrace();
                                    reportErrorOrder("subs order ServerError", entity);
                                    request(1);
                                }
                            }
                            //否则只能处理普通订单
                            else
                            {
                                // With onlySubs set, ordinary orders are left stored and untouched
                                // for a later full run.
                                if(onlySubs)
                                {
                                    request(1);
                                    return;
                                }
                                Logger.log(TAG, "start entity: " + entity);

                                // otherData1 is the retry counter; when it reads exactly 20 the
                                // entity is reported as RetryMax and skipped, but not deleted, so
                                // every later run reports it again.
                                if (intEqualString(entity.getOtherData1(),20))
                                {
                                    Logger.log(TAG, "retry has been max so ingore it");
                                    reportErrorOrder("RetryMax", entity);
                                    request(1);
                                    return;
                                }

                                // The purchase endpoint takes the signature and the raw purchase
                                // data string as two fields; if put throws, the exception is only
                                // printed and the request still goes out.
                                JSONObject requestData = new JSONObject();
                                try
                                {
                                    requestData.put("signature", entity.getSignature());
                                    requestData.put("data", entity.getPurchaseData());
                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                                Logger.log(TAG, "start RequestTask");
                                String token = entity.getOtherData2();
                                if (TextUtils.isEmpty(token))
                                {
                                    Logger.log(TAG, "Token is Null report");
                                    reportErrorOrder("TokenNull", entity);
                                    request(1);
                                    return;
                                }
                                RequestTask.create()
                                        .request("/pay/googlePay")
                                        .load(requestData)
                                        .withToken(token)
                                        .isGet(false)
                                        .action(new RequestTaskCallBack()
                                        {
                                            // Increments the counter on the entity, then writes it
                                            // back under the entity's user id and order id so the
                                            // count carries into later runs; for example a stored
                                            // "3" becomes "4".
                                            private void incrementRetryCount(UserPayOrderEntity entity)
                                            {
                                                entity.setOtherData1(intStringAdd(entity.getOtherData1()));
                                                if (mDaoV2Helper != null)
                                                {
                                                    //更新数据库，这个请求已经尝试过增加一次了
                                                    mDaoV2Helper.updateDataOtherData(entity.getUserId(), entity.getOrderId(), entity.getOtherData1());
                                                }
                                            }

                                            // Performs the same increment and write-back as
                                            // incrementRetryCount; this one is called from
                                            // onFailed.
                                            private void incrementRetryCountOnFailed(UserPayOrderEntity entity){

                                                entity.setOtherData1(intStringAdd(entity.getOtherData1()));
                                                if (mDaoV2Helper != null)
                                                {
                                                    //更新数据库，这个请求已经尝试过增加一次了
                                                    mDaoV2Helper.updateDataOtherData(entity.getUserId(), entity.getOrderId(), entity.getOtherData1());
                                                }
                                            }

                                            @Override
                                            public void onError(Exception e)
                                            {
                                                // The counter update is wrapped in Utils.runSafely
                                                // and runs before the report and the request for the
                                                // next item.
                                                Utils.runSafely(() ->
                                                {
                                                    incrementRetryCount(entity);
                                                });
                                                //错误order
                                                reportErrorOrder("RequestException", entity);
                                                request(1);
                                            }

                                            @Override
                                            public void onFailed(int code, String reason)
                                            {

                                                Utils.runSafely(() ->
                                                {
                                                    incrementRetryCountOnFailed(entity);
                                                });
                                                //错误order
                                                reportErrorOrder("ServerError", entity);
                                                request(1);
                                            }

                                            @Override
                                            public void onSuccess(String result)
                                            {
                                                Logger.log(TAG, result);
                                                // Parses the response into PurchaseResult and checks
                                                // only the first purchase's op_result. A value of
                                                // 2000 deletes the entity; any other value adds one
                                                // retry, writes it back and reports ServerError.
                                                if (GsonUtils.getGson().fromJson(result, PurchaseResult.class).purchase.get(0).getOp_result() != 2000)
                                                {
                                                    Logger.log(TAG, "Server pay failed");
                                                    entity.setOtherData1(intStringAdd(entity.getOtherData1()));
                                                    if (mDaoV2Helper != null)
                                                    {
                                                        mDaoV2Helper.updateDataOtherData(entity.getUserId(), entity.getOrderId(), entity.getOtherData1());
                                                    }
                                                    Logger.log(TAG, "Server pay update record retry count");
                                                    //错误order
                                                    reportErrorOrder("ServerError", entity);
                                                }
                                                else
                                                {
                                                    Logger.log(TAG, "Server pay success");
                                                    if (mDaoV2Helper != null)
                                                    {
                                                        mDaoV2Helper.deleteData(entity.getUserId(), entity.getOrderId());
                                                        Logger.log(TAG, "deleteFinish");
                                                    }
                                                }
                                                // Reached after either outcome, so the next entity
                                                // is requested whether the server accepted this one
                                                // or not.
                                                request(1);
                                            }
                                        })
                                        .build()
                                        .executeInCurThread();
                            }
                        }

                        @Override
                        public void onStart()
                        {
                            Logger.log(TAG, "onStart: ");
                        }
                    });
            Logger.log(TAG, "end postIntoWorkerPool Task");
        }
        Logger.log(TAG, "run: end googlePayV2OrderTask ");
    }
}
