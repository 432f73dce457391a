/*
 * Checks whether each configured server can be reached and shows the verdict. initData merges the
 * server lists into checkItems, builds the adapter over that same list and calls startCheck.
 * startCheck starts two io-thread streams: resolveAllIps fills hostIp for domain names, and the
 * check stream probes the servers one by one, setting each status and clearing allReachable on any
 * failure. Results arrive on the main thread, and completion calls showResult, which shows the
 * success or failure panel, shows traffic rates on success, and stops the tester and both streams.
 * The retry button reruns startCheck, or opens AddWayActivity after a full pass when fromType is
 * 2.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.CheckVeiw;
import com.zaldefen.ulifeplus.views.NetCheckStatusView;

import app.model.ServerInfo;
import net.NetTester;
import app.platform.session.ServerManager;
import app.misc.AppUtils;
import app.misc.NetworkStateUtils;
import app.misc.ToastUtils;
import app.misc.TrafficMonitor;
import app.ui.BaseActivity;
import adapter.BaseItemAdapter;
import adapter.ItemViewHolder;
import logging.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class NetCheckActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.checkView)
    CheckVeiw mCheckView;
    @BindView(R.id.txt_check)
    TextView mTxtCheck;
    @BindView(R.id.check_tip1)
    TextView mCheckTip1;
    @BindView(R.id.check_tip2)
    TextView mCheckTip2;
    @BindView(R.id.rl_check_tip1)
    RelativeLayout mRlCheckTip1;
    @BindView(R.id.download_speed)
    TextView mDownloadSpeed;
    @BindView(R.id.update_speed)
    TextView mUpdateSpeed;
    @BindView(R.id.rl_check_success)
    LinearLayout mRlCheckSuccess;
    @BindView(R.id.check_fail_tip1)
    TextView mCheckFailTip1;
    @BindView(R.id.check_fail_tip2)
    TextView mCheckFailTip2;
    @BindView(R.id.check_fail_tip3)
    TextView mCheckFailTip3;
    @BindView(R.id.check_fail_tip4)
    TextView mCheckFailTip4;
    @BindView(R.id.rl_check_fail)
    RelativeLayout mRlCheckFail;
    @BindView(R.id.btn_check_again)
    Button mBtnCheckAgain;
    @BindView(R.id.tv_feedback)
    TextView mTvFeedback;
    @BindView(R.id.result_img)
    ImageView mResultImg;
    @BindView(R.id.txt_curr_net)
    TextView mTxtCurrNet;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    BaseItemAdapter<CheckItem> adapter;
    private int fromType;

    /**
     * Launches the screen with fromType stored under the TYPE_FROM extra; handleIntent reads it
     * back, and the value 2 changes the button text and click action after a fully reachable run.
     */
    public static void start(Context context, int fromType) {
        Intent intent = new Intent(context, NetCheckActivity.class);
        intent.putExtra("TYPE_FROM", fromType);
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing extra leaves fromType at 1, which behaves like any value other than 2.
        fromType = intent.getIntExtra("TYPE_FROM", 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_check;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.net_check);
        // Servers from groups 0, 3 and 4 are concatenated in that order, so each row's position,
        // and the number shown beside it, follow this order.
        List<ServerInfo> list0 = ServerManager.getInstance().getServers(0);
        List<ServerInfo> list3 = ServerManager.getInstance().getServers(3);
        List<ServerInfo> list4 = ServerManager.getInstance().getServers(4);
        List<ServerInfo> list = new ArrayList<>();
        list.addAll(list0);
        list.addAll(list3);
        list.addAll(list4);

        // Items must exist before setupList, because the adapter is built over checkItems itself
        // and the check stream walks the same list.
        addCheckItems(list);

        setupList();


        // A network type of -1 only raises a toast; the check below still runs.
        int n = NetworkStateUtils.getNetworkType(this);
        if (n == -1) {
            ToastUtils.showResToast(this, R.string.netcheck_nonet, 0);
        }

        mBtnCheckAgain.setOnClickListener(this);

        startCheck();

        // showResult reads the received and sent rates from this monitor once a fully reachable
        // run ends.
        speedTester = TrafficMonitor.getInstance(this, handler);
        speedTester.snapshot();

    }

    /**
     * Each item's position is its index in the merged list; because checkItems is empty when this
     * runs, that index equals the item's adapter position, which onNext relies on to find the row.
     * A null list adds nothing.
     */
    private void addCheckItems(List<ServerInfo> list) {
        for (int i = 0; list != null && i < list.size(); i++) {
            ServerInfo item = list.get(i);
            checkItems.add(new CheckItem(item, i));
        }
    }

    TrafficMonitor speedTester;//获取设备上网速度


    /**
     * Created lazily by the check stream on its first run and kept afterwards, so later runs reuse
     * it after showResult has stopped it.
     */
    NetTester netTester;

    private List<CheckItem> checkItems = new ArrayList<>();
    /**
     * Set to true at the start of each run and only ever set to false during it, so one
     * unreachable server makes the whole run a failure.
     */
    private boolean allReachable = true;

    /**
     * Per-server row state shared by the adapter, the check stream and the resolve stream; the
     * streams change fields in place and the adapter rereads them on each bind.
     */
    public static class CheckItem {
        public ServerInfo address;
        //解析域名得到的ip
        public String hostIp;
        public int position;
        // 100 检测中, 101 成功, 102 失败
        public int status = 100;

        public CheckItem(ServerInfo serverInfo, int position) {
            this.address = serverInfo;
            this.position = position;
        }
    }

    /**
     * Switches the screen from progress to verdict: hides the progress view and text, picks the
     * success or failure image and panel from allReachable, and re-enables the button, with
     * add-again text only when all servers passed and fromType is 2. It is also called from
     * onDestroy, so it is the teardown that stops the tester and disposes both streams.
     */
    private void showResult() {
        mCheckView.setVisibility(View.INVISIBLE);
        mTxtCheck.setVisibility(View.INVISIBLE);

        int resource = allReachable ? R.drawable.check_success : R.drawable.check_fail;
        mResultImg.setImageResource(resource);
        mResultImg.setVisibility(View.VISIBLE);
        mRlCheckTip1.setVisibility(View.GONE);
        mBtnCheckAgain.setVisibility(View.VISIBLE);
        int res = (allReachable && fromType == 2) ? R.string.netcheck_add_again : R.string.netcheck_check_again;
        mBtnCheckAgain.setText(res);
        mBtnCheckAgain.setEnabled(true);
        mRlCheckSuccess.setVisibility(allReachable ? View.VISIBLE : View.GONE);
        mRlCheckFail.setVisibility(allReachable ? View.GONE : View.VISIBLE);

        mTxtCurrNet.setVisibility(View.VISIBLE);
        if (allReachable) {
            // Rates are shown only on success; each double is printed as is with a kb/s suffix,
            // with no rounding.
            double kb = speedTester.getRxKbSinceLast();
            mDownloadSpeed.setText(kb + "kb/s");

            double txkb = speedTester.getTxKbSinceLast();
            mUpdateSpeed.setText(txkb + "kb/s");
        }

        //检测完毕, 停止测试
        if (netTester != null) {
            // A failure while stopping is printed and ignored, so the disposals below still run.
            try {
                netTester.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Disposing stops further callbacks from a check or resolution still in flight, such as
        // when the screen is destroyed mid-run.
        if (checkDisposable != null) {
            checkDisposable.dispose();
        }

        if(ipDisposable != null){
            ipDisposable.dispose();
        }
    }

    /**
     * Held so showResult can cancel the runs; each startCheck overwrites them with the new
     * subscriptions.
     */
    Disposable checkDisposable;
    Disposable ipDisposable;
    private void startCheck() {
        // Reset before the new run so a failure from an earlier run does not carry over.
        allReachable = true;

        // Resolution runs on its own io stream alongside the checks below; its completion
        // refreshes the list so the resolved addresses appear.
        resolveAllIps();

        /**
         * 初始化item
         */
        for (int i = 0; i < checkItems.size(); i++) {
            CheckItem item = checkItems.get(i);
            // Returning every row to 100 makes rows show as in progress again on a rerun.
            item.status = 100;
            adapter.notifyDataSetChanged();
        }

        mCheckView.setVisibility(View.VISIBLE);
        mTxtCheck.setVisibility(View.VISIBLE);
        mResultImg.setVisibility(View.INVISIBLE);
        mBtnCheckAgain.setVisibility(View.GONE);

        mRlCheckTip1.setVisibility(View.VISIBLE);
        mRlCheckFail.setVisibility(View.GONE);
        mRlCheckSuccess.setVisibility(View.GONE);

        /**
         * 开始检测
         */
        Observable.create(new ObservableOnSubscribe<CheckItem>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<CheckItem> emitter) throws Exception {

                // Created here, on the io thread, on the first run only; the value 5000 is passed
                // straight to NetTester.setTimeout.
                if (netTester == null) {
                    netTester = new NetTester();
                    netTester.setTimeout(5000);
                }

                // Servers are probed strictly one after another; the disposed checks here and
                // after the sleep let showResult stop the loop within about a second.
                for (int i = 0; i < checkItems.size() && !emitter.isDisposed(); i++) {
                    // The one-second pause before each probe makes a run last at least one second
                    // per server, e.g. three servers take at least three seconds plus probe time.
                    SystemClock.sleep(1000);
                    if (emitter.isDisposed()) {
                        break;
                    }

                    CheckItem checkItem = checkItems.get(i);
                    ServerInfo address = checkItem.address;

                    boolean pass = probeAddress(netTester, address.serverAddress, address.serverPort);
                    // Once false, allReachable stays false for the rest of the run.
                    if (!pass && allReachable) {
                        allReachable = false;
                    }
                    // Status is written on the item itself before emission, so the adapter sees it
                    // on any later rebind.
                    checkItem.status = pass ? 101 : 102;
                    Logger.log("NEXT", "P=" + checkItem.position);
                    emitter.onNext(checkItem);
                }

                // Reached after the last item; with no servers it completes at once and, since
                // allReachable is still true, the result shows as success.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CheckItem>() {
            @Override
            public void onNext(@NonNull CheckItem value) {
                // Only a row currently laid out is updated directly; off-screen rows pick up the
                // status from the item when next bound, and onComplete rebinds all rows.
                View view = mRecyclerView.getLayoutManager().findViewByPosition(value.position);
                if (view != null) {
                    NetCheckStatusView checkStatusView = view.findViewById(R.id.netChechView);
                    checkStatusView.setCheckStatus(value.status);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
                adapter.notifyDataSetChanged();
                showResult();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Stored so showResult can cancel this run.
                checkDisposable = d;
            }
        });
    }

    /**
     * Returns false when no tester is given or when connect throws; otherwise returns what the
     * tester reports after connecting.
     */
    private boolean probeAddress(NetTester checker, String serverAddress, int serverPort) {
        boolean ownerReachable = false;
        if (checker == null) {
            return ownerReachable;
        }
        try {
            checker.connect(serverAddress, serverPort);
            ownerReachable = checker.isReachable();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ownerReachable;
    }


    @Override
    public void onClick(View v) {
        // Only the retry button is handled; other ids do nothing.
        switch (v.getId()) {
            case R.id.btn_check_again:
                // After a fully reachable run opened with fromType 2, the button moves on instead
                // of checking again.
                if (allReachable && fromType == 2) {
                    replaceActivity(AddWayActivity.class);

                    return;
                }

                adapter.notifyDataSetChanged();
                // startCheck itself resets allReachable and every status before probing again.
                startCheck();


                break;
        }
    }

    @Override
    protected void onDestroy() {
        // showResult stops the tester and disposes both streams, so the io work stops delivering
        // results once the screen is gone.
        showResult();
        super.onDestroy();
    }


    /**
     * Resolves a host name through InetAddress and returns its textual address, or null on any
     * failure, which the row then shows as 0.0.0.0.
     */
    private String resolveIp(String address) {
        try {
            InetAddress byName = InetAddress.getByName(address);
            String ip = byName.getHostAddress();

            Logger.log("NetCheck", "ip=" + ip);
            return ip;
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析得到所有Ip
     */
    private void resolveAllIps() {
        // Runs on the io thread once per startCheck; it emits no items, only completion.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                //先 解析域名
                if (!isFinishing()) {
                    for (CheckItem item : checkItems) {
                        ServerInfo address = item.address;

                        //以域名的方式进行解析
                        if (address.serverType == 0 && !AppUtils.isValidIpAddress(address.serverAddress)) {
                            // A failed lookup stores null, which bindItem displays as 0.0.0.0.
                            String ip = resolveIp(address.serverAddress);
                            item.hostIp = ip;

                        }
                    }
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                ipDisposable = d;
            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                // The refresh is skipped once the activity is finishing.
                if (!isFinishing()) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Builds a vertical list whose adapter binds directly from checkItems, so later changes to the
     * items show up on the next notify.
     */
    private void setupList() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new BaseItemAdapter<CheckItem>(this, R.layout.item_netcheck_list, checkItems) {
            @Override
            protected void bindItem(ItemViewHolder holder, CheckItem item, final int position) {
                NetCheckStatusView checkStatusView = holder.getView(R.id.netChechView);
                TextView tvIp = holder.getView(R.id.tv_ip);

                ServerInfo address = item.address;

                StringBuilder sb = new StringBuilder(address.serverAddress);
                // The first three characters become ***, e.g. abcdef becomes ***def; a string
                // shorter than three characters becomes just ***, because StringBuilder.replace
                // clamps the end to the length.
                String s = sb.replace(0, 3, "***").toString();

                int port = address.serverPort;
                // Rows are numbered from 1 in the shown text, e.g. position 0 shows as 1.
                checkStatusView.setAddress(String.format(getResources().getString(R.string.ip_and_port),
                        position + 1, s, port));
                checkStatusView.setCheckStatus(item.status);

                //得到对应的ip
                if (address.serverType == 0 && !AppUtils.isValidIpAddress(address.serverAddress)) {
                    String hostIp = item.hostIp;
                    tvIp.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(hostIp)) {
                        s = "0.0.0.0";
                    } else {
                        sb = new StringBuilder(hostIp);
                        s = sb.replace(0, 3, "***").toString();
                    }
                    tvIp.setText(s + ":" + port);
                } else {
                    tvIp.setVisibility(View.GONE);
                }
            }
        };

        mRecyclerView.setAdapter(adapter);

    }

}
