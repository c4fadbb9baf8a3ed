/*
 * Hosts the bottom-tab screen shown after login, where the user type stored in
 * BaseApplication.BasePreferences decides which tab views are visible and which fragments are
 * registered, in order, with a NavigationManager. Tab clicks go through onClick, which asks the
 * manager to show a fragment. The manager reports the position back, and the change callback
 * repaints every tab before highlighting the one that matches that position for the current user
 * type. At the end of onCreate a user status request runs and may show a verification dialog, and
 * back must be pressed twice within two seconds to exit.
 */
package com.lc.longjianyunshang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.longjianyunshang.BaseApplication;
import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.PostUserStatus;
import com.lc.longjianyunshang.dialog.RenZhengDialog;
import com.lc.longjianyunshang.fragment.BiddingPriceFragment;
import com.lc.longjianyunshang.fragment.HomeFragment;
import com.lc.longjianyunshang.fragment.InternalBiddingFragment;
import com.lc.longjianyunshang.fragment.MyFragment;
import com.lc.longjianyunshang.fragment.PlanFragment;
import com.lc.longjianyunshang.fragment.ProjectFragment;
import com.lc.longjianyunshang.fragment.RentFragment;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundClick;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.navigation.NavigationManager;
import com.fenrilio.helper.fragment.navigation.NavigationManagerFactory;
import com.fenrilio.helper.fragment.navigation.OnNavigationChangeCallBack;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static so other classes can reach it; each onCreate replaces it with a new manager.
     */
    public static NavigationManager navigationManager;

    @BoundView(R.id.navigation_home)
    private ViewGroup home;
    @BoundView(R.id.navigation_mb_jj)
    private ViewGroup mb_jj;
    @BoundView(R.id.navigation_gc_zixun)
    private ViewGroup gc_zixun;
    @BoundView(R.id.navigation_jingjia)
    private ViewGroup jingjia;
    @BoundView(R.id.navigation_chuzu)
    private ViewGroup chuzu;
    @BoundView(R.id.navigation_jihua)
    private ViewGroup jihua;
    @BoundView(R.id.navigation_my)
    private ViewGroup my;


    private TimerTask timerTask = null;
    private Timer timer = null;
    /**
     * Set by the first back press and cleared by the timer two seconds later; a second press while
     * it is set exits.
     */
    private boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Fragments are shown inside the R.id.navigation_content container.
        navigationManager = NavigationManagerFactory.createV4(this, R.id.navigation_content);

        navigationManager.setOnNavigationChangeCallBack(new OnNavigationChangeCallBack() {
            @Override
            public void onNavigationChange(Object tag, int position) {
                // All seven tabs are first reset to their idle icon and grey colour, so only one
                // stays highlighted after the switch below.
                checkTab(home, R.mipmap.sy, getResources().getColor(R.color.color66));
                checkTab(gc_zixun, R.mipmap.gc1, getResources().getColor(R.color.color66));
                checkTab(jingjia, R.mipmap.jj1, getResources().getColor(R.color.color66));
                checkTab(jihua, R.mipmap.neibu, getResources().getColor(R.color.color66));
                checkTab(chuzu, R.mipmap.czqz1, getResources().getColor(R.color.color66));
                checkTab(my, R.mipmap.wd1, getResources().getColor(R.color.color66));
                checkTab(mb_jj, R.mipmap.jhtj, getResources().getColor(R.color.color66));
                // Positions follow the order in which fragments were added below, so one position
                // maps to different tabs per user type. For type "2", position 2 is
                // InternalBiddingFragment (mb_jj) and 3 is BiddingPriceFragment (jingjia); for
                // type "1", 2 is jingjia, 3 is chuzu and 4 is my.
                switch (position) {
                    case 0:
                        //首页
                        checkTab(home, R.mipmap.sy1, getResources().getColor(R.color.colorBlue));
                        break;
                    case 1:
                        //工程咨询
                        checkTab(gc_zixun, R.mipmap.gczx, getResources().getColor(R.color.colorBlue));
                        break;
                    case 2:
                        if (BaseApplication.BasePreferences.readUserType().equals("1")) {
                            //竞价
                            checkTab(jingjia, R.mipmap.jj, getResources().getColor(R.color.colorBlue));
                        } else if (BaseApplication.BasePreferences.readUserType().equals("2")) {
                            //目标价格
                            checkTab(mb_jj, R.mipmap.jhtj1, getResources().getColor(R.color.colorBlue));
                        } else if (BaseApplication.BasePreferences.readUserType().equals("3")) {
                            checkTab(jingjia, R.mipmap.jj, getResources().getColor(R.color.colorBlue));
                        } else if (BaseApplication.BasePreferences.readUserType().equals("0")) {
                            checkTab(jihua, R.mipmap.neibujj, getResources().getColor(R.color.colorBlue));
                        }
                        break;
                    // Types "3" and "0" register only four fragments, so position 3 is MyFragment
                    // for them, which the else branch covers.
                    case 3:
                        if (BaseApplication.BasePreferences.readUserType().equals("1")) {
                            //出租求租
                            checkTab(chuzu, R.mipmap.czqz, getResources().getColor(R.color.colorBlue));
                        } else if (BaseApplication.BasePreferences.readUserType().equals("2")) {
                            //竞价
                            checkTab(jingjia, R.mipmap.jj, getResources().getColor(R.color.colorBlue));
                        } else {
                            checkTab(my, R.mipmap.wd, getResources().getColor(R.color.colorBlue));
                        }
                        break;
                    // Only types "1" and "2" add a fifth fragment, so only they reach position 4.
                    case 4:
                        checkTab(my, R.mipmap.wd, getResources().getColor(R.color.colorBlue));
                        break;
                }
            }

            // Each tab group must hold an ImageView at child 0 and a TextView at child 1, or the
            // casts throw.
            private void checkTab(ViewGroup viewGroup, int resId, int color) {
                ImageView imageView = (ImageView) viewGroup.getChildAt(0);
                TextView textView = (TextView) viewGroup.getChildAt(1);

                imageView.setImageResource(resId);
                textView.setTextColor(color);
            }
        });

        // Each branch shows or hides tab views to match its fragment list; views a branch does not
        // touch keep their layout visibility. Fragments are only registered for user types "0" to
        // "3".
        if (BaseApplication.BasePreferences.readUserType().equals("1")) {
            //施工企业
            chuzu.setVisibility(View.VISIBLE);
            mb_jj.setVisibility(View.GONE);
            navigationManager.addFragment(HomeFragment.class, ProjectFragment.class, BiddingPriceFragment.class, RentFragment.class, MyFragment.class);
        } else if (BaseApplication.BasePreferences.readUserType().equals("2")) {
            //材料商
            mb_jj.setVisibility(View.VISIBLE);
            gc_zixun.setVisibility(View.VISIBLE);
            jingjia.setVisibility(View.VISIBLE);
            jihua.setVisibility(View.GONE);
            chuzu.setVisibility(View.GONE);
            navigationManager.addFragment(HomeFragment.class, ProjectFragment.class, InternalBiddingFragment.class, BiddingPriceFragment.class, MyFragment.class);
        } else if (BaseApplication.BasePreferences.readUserType().equals("3")) {
            //劳务公司
            jingjia.setVisibility(View.VISIBLE);
            jihua.setVisibility(View.GONE);
            mb_jj.setVisibility(View.GONE);
            navigationManager.addFragment(HomeFragment.class, ProjectFragment.class, BiddingPriceFragment.class, MyFragment.class);
        } else if (BaseApplication.BasePreferences.readUserType().equals("0")) {
            //个人发包
            jingjia.setVisibility(View.GONE);
            mb_jj.setVisibility(View.GONE);
            jihua.setVisibility(View.VISIBLE);
            navigationManager.addFragment(HomeFragment.class, ProjectFragment.class, PlanFragment.class, MyFragment.class);
        }

        // Registered so other components can fetch NavigationCallBack through the app callback
        // lookup and switch tabs.
        setAppCallBack(new NavigationCallBack());
        // Runs after the fragments are added, so the start-up call can show HomeFragment and
        // select the home tab.
        onClick(home);
        // The request object is built with the activity, but its request is only sent here, once
        // per onCreate.
        postUserStatus.execute(context);
    }

    /**
     * Created as a field initializer, so its callback refers to this activity's context when the
     * reply arrives.
     */
    private PostUserStatus postUserStatus = new PostUserStatus(new AsyCallBack<PostUserStatus.Info>() {

        @Override
        public void onSuccess(String toast, int type, PostUserStatus.Info info) throws Exception {
            // A status of "3" or "2" skips the dialog; any other value, for example "0" or "1",
            // shows it on each onCreate.
            if (!info.data.equals("3") && !info.data.equals("2")) {
                new RenZhengDialog(context) {
                    @Override
                    protected void renzheng() {
                        // The verification screen depends on the stored user type, and anything
                        // other than "1", "2" or "3" goes to the project screen; the status is
                        // passed on as the "type" extra.
                        if (BaseApplication.BasePreferences.readUserType().equals("1")) {
                            //实名验证
                            startActivity(new Intent(getContext(), RealNameActivity.class).putExtra("type", info.data));
                        } else if (BaseApplication.BasePreferences.readUserType().equals("2")) {
                            //实名验证
                            startActivity(new Intent(getContext(), RealNameMaterialActivity.class).putExtra("type", info.data));
                        } else if (BaseApplication.BasePreferences.readUserType().equals("3")) {
                            //实名验证
                            startActivity(new Intent(getContext(), RealNameLabourActivityy.class).putExtra("type", info.data));
                        } else {
                            //实名认证
                            startActivity(new Intent(getContext(), RealNameProjectActivity.class).putExtra("type", info.data));
                        }
                        // The dialog closes once the verification screen has been started.
                        dismiss();
                    }
                }.show();
            }
        }
    });

    @Override
    @BoundClick({R.id.navigation_home, R.id.navigation_gc_zixun, R.id.navigation_jingjia, R.id.navigation_my, R.id.navigation_chuzu, R.id.navigation_jihua, R.id.navigation_mb_jj})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_home:
                //首页
                navigationManager.show(HomeFragment.class);
                break;
            case R.id.navigation_gc_zixun:
                //工程资讯
                navigationManager.show(ProjectFragment.class);
                break;
            case R.id.navigation_mb_jj:
                //目标价格
                navigationManager.show(InternalBiddingFragment.class);
                break;
            case R.id.navigation_chuzu:
                //出租求租
                navigationManager.show(RentFragment.class);
                // RentFragment exposes a static listener, and the check skips the refresh when
                // none is set.
                if (RentFragment.refreshLsitener != null) {
                    RentFragment.refreshLsitener.refresh();
                }
                break;
            case R.id.navigation_jihua:
                //计划
                navigationManager.show(PlanFragment.class);
                break;
            case R.id.navigation_jingjia:
                //竞价
                navigationManager.show(BiddingPriceFragment.class);
                break;
            case R.id.navigation_my:
                navigationManager.show(MyFragment.class);
                // Any exception from the lookup, cast or call, for example a null or differently
                // typed MyFragment callback, is ignored, so the tab switch above still stands.
                try {
                    ((MyFragment.CallBakc) getAppCallBack(MyFragment.class)).onAuthentication();
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (isExit) {
            // 完全退出应用程序
            finish();
        } else {
            isExit = true;
            UtilToast.show("再按一次退出程序");
            // Each first press creates a new Timer, whose background thread runs the task once.
            timer = new Timer();
            timerTask = new TimerTask() {

                @Override
                public void run() {
                    // The timer ends with its one task; isExit is still set, so no press has
                    // replaced it.
                    timer.cancel();
                    isExit = false;
                }
            };
            // 2000 ms is the window for the second press: pressing again after 1.5 s exits, while
            // pressing after 2.5 s shows the toast again.
            timer.schedule(timerTask, 2000);
        }
    }

    /**
     * Each method replays a tab click through onClick, so it shows the same fragment with the same
     * side effects as a real tap, such as the RentFragment refresh or the MyFragment
     * authentication call.
     */
    public class NavigationCallBack implements AppCallBack {
        public void onHome() {
            onClick(home);
        }

        public void onZiXun() {
            onClick(gc_zixun);
        }

        public void onMy() {
            onClick(my);
        }

        public void onJingJia() {
            onClick(jingjia);
        }

        public void onChuZu() {
            onClick(chuzu);
        }

        public void onJiHua() {
            onClick(jihua);
        }
    }
}
