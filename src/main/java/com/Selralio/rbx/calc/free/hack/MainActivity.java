package com.Selralio.rbx.calc.free.hack;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.Selralio.rbx.calc.free.hack.ads.AdBanner;
import com.Selralio.rbx.calc.free.hack.ads.AdCallBack;
import com.Selralio.rbx.calc.free.hack.ads.AdConfig;
import com.Selralio.rbx.calc.free.hack.ads.AdInterstitial;
import com.facebook.FacebookSdk;
import com.squareup.picasso.Picasso;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    TextView tv_status;
    private Button btnconnect;
    private TextView tv_connect;
    private LinearLayout linerpeo;

    private String packagePrefix = "com";
    private String packageSuffix = ".Selralio.rbx.calc.free.hack";

    EditText edt_name, edt_vang, edt_kc;
    private static String TAG = "ssss";

    boolean connect;
    private AlertDialog dialog;
    private RelativeLayout adContainer;
    AdBanner banner;
    AdInterstitial interstitial;
    Button btn_hack;
    private boolean check1 = false;
    Toast mToast;
    public volatile List<ModelMysql_NgocManhData> listApp;
    int i = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FacebookSdk.sdkInitialize(MainActivity.this);

        tv_connect = findViewById(R.id.tv_connect);
        btn_hack = findViewById(R.id.hack);
        String currentPkg = getApplication().getPackageName();
        if (!currentPkg.equals(packagePrefix + packageSuffix)) {
            check1 = false;
        } else {
            check1 = appInstalledOrNot("com.roblox.client");
        }
        if (!check1) {
            btn_hack.setText("Calculator");
        }

        createNetworkLink();

        btnconnect = findViewById(R.id.btn_connect);

        btnconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edt_name.getText().toString().equals("") || edt_name.getText().toString().equals(null)) {
                    makeToast("Enter Username");
                } else {
                    createDialogAntoan(edt_name.getText().toString());
                    connect = true;
                    tv_connect.setText("Connected");
                }

            }
        });

        adContainer = findViewById(R.id.adContainer);
        showBanner();
        initInterstitialAd();
        edt_name = findViewById(R.id.edt_name);
        edt_kc = findViewById(R.id.kc);
        edt_vang = findViewById(R.id.vang);
        tv_status = findViewById(R.id.tv_status);
        if (!ConnectionUlti.isOnline(MainActivity.this)) {
            tv_status.setText("Please turn on the network connection");
            tv_status.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.red));
        } else {
            if (PreferenceUtils.getLong(getApplicationContext(), "time") != 0) {
                if (System.currentTimeMillis() - PreferenceUtils.getLong(getApplicationContext(), "time") > 1000 * 60 * 60 * 32) {
                    createDialogLoi();//ktra thoi gian khong loi
                } else {
                    //hienthi ok khong can mua
                    if (PreferenceUtils.getBoolean(getApplicationContext(), "ok") && check1) {
                        connect = true;
                        tv_connect.setText("Connected");
                        tv_status.setText("Hacking");
                        edt_name.setText(PreferenceUtils.getString(getApplicationContext(), "hack"));
                        edt_kc.setText(PreferenceUtils.getString(getApplicationContext(), "kc"));
                        edt_vang.setText(PreferenceUtils.getString(getApplicationContext(), "vang"));
                    }
                }
            }
            btn_hack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInterstitialAd();
                }
            });
        }
    }

    // Fetches the list of promoted apps from the server in the background
    private void createNetworkLink() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new ClientOneHit() {
                        @Override
                        public void onReceiveMessage(MessageReceiving messageReceiving) {
                            int count = messageReceiving.readInt();
                            List<ModelMysql_NgocManhData> apps = new ArrayList<>();
                            for (int i = 0; i < count; i++) {
                                ModelMysql_NgocManhData sql = new ModelMysql_NgocManhData();
                                sql.id = messageReceiving.readInt();
                                sql.app_name = messageReceiving.readString();
                                sql.package_name = messageReceiving.readString();
                                sql.count_click = messageReceiving.readLong();
                                sql.link_banner = messageReceiving.readString();
                                apps.add(sql);
                                System.out.println("aaaaaaaa" + apps.get(i).package_name);
                            }
                            listApp = apps;
                        }

                        @Override
                        public MessageSending doSendMessage() {
                            return new MessageSending((short) 101);
                        }
                    }.runThread(0L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void printHashKey(Context pContext) {
        try {
            PackageInfo info = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.i(TAG, "printHashKey() Hash Key: " + hashKey);
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "printHashKey()", e);
        } catch (Exception e) {
            Log.e(TAG, "printHashKey()", e);
        }
    }

    private void showBanner() {
        AdConfig adConfig = new AdConfig();
        // khởi tạo các id cho mạng admob
        adConfig.adMobIDBanner = "YOUR_ADMOB_BANNER_ID";
        adConfig.fbIDBanner = "YOUR_FACEBOOK_BANNER_ID";
        adConfig.saIDBanner = "";
        adConfig.adMobTestDeviceHash = "";
        adConfig.fbTestDeviceHash = "";
        adConfig.orderAdMob = 2;
        adConfig.orderFacebookAd = 1;
        adConfig.orderStartAppAd = 3;
        banner = new AdBanner(MainActivity.this, adConfig, adContainer);
        banner.showAd();

    }

    private void showInterstitialAd() {
        //show ad
        interstitial.showAd(new AdCallBack() {
            @Override
            public void onClose() {
                // Sau khi quang cao dong
                if (check1) {
                    if (!connect) {
                        makeToast("Account is not connected");
                    } else {
                        tv_status.setText("Hacking");
                        PreferenceUtils.putBoolean(getApplicationContext(), "ok", true);
                        PreferenceUtils.putString(getApplicationContext(), "hack", edt_name.getText().toString());
                        PreferenceUtils.putLong(getApplicationContext(), "time", System.currentTimeMillis());
                        PreferenceUtils.putString(getApplicationContext(), "kc", edt_kc.getText().toString());
                        PreferenceUtils.putString(getApplicationContext(), "vang", edt_vang.getText().toString());
                        createDialogRate();
                    }
                } else {
                    //calculator
                    if (edt_kc.getText().toString().equals("") || edt_name.getText().toString().equals(null)) {
                        makeToast("Wrong");
                    } else {
                        int min = 1;
                        int max = 2550;
                        Random rand = new Random();
                        int result =  min + rand.nextInt((max - min) + 1);
                        createDialogRate1(result);
                    }
                }

                initInterstitialAd();//khởi tạo lại
            }
        });
    }

    private void initInterstitialAd() {
        AdConfig adConfig = new AdConfig();
        //khởi tạo id
        adConfig.adMobIDInterstitial = "YOUR_ADMOB_INTERSTITIAL_ID";
        adConfig.fbIDInterstitial = "YOUR_FACEBOOK_INTERSTITIAL_ID";
        adConfig.saIDInterstitial = "";
        adConfig.adMobTestDeviceHash = "";
        adConfig.fbTestDeviceHash = "";
        adConfig.orderAdMob = 2;
        adConfig.orderFacebookAd = 1;
        adConfig.orderStartAppAd = 3;
        interstitial = new AdInterstitial(MainActivity.this, adConfig);
        interstitial.loadAd();
    }

    private void createDialogRate1(final float vang) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.dialog_result, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
        alertDialogBuilder.setCancelable(false);
        Button btn_rate = promptView.findViewById(R.id.btnRate);
        btn_rate.setVisibility(View.GONE);
        Button btn_rateCancel = promptView.findViewById(R.id.btnrateCancel);
        RatingBar ratingBar = promptView.findViewById(R.id.ratingBar1);
        TextView txtMessage = promptView.findViewById(R.id.txtMessage);
        txtMessage.setText("USD need buy  " + edt_kc.getText().toString() + " :" + vang + " USD");
        ratingBar.setProgress(10);
        btn_rate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Click on button Rate us!
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName()));
                startActivity(browserIntent);

            }
        });

        btn_rateCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setView(promptView);
        dialog = alertDialogBuilder.create();
        dialog.show();
    }

    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (banner != null) {
            banner.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (banner != null) {
            banner.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (banner != null) {
            banner.onDestroy();
        }
        if (interstitial != null) {
            interstitial.onDestroy();
        }
        super.onDestroy();
    }

    public void makeToast(String s) {
        if (mToast != null) mToast.cancel();
        mToast = Toast.makeText(MainActivity.this, s, Toast.LENGTH_SHORT);
        mToast.show();

    }

    private void createDialogAntoan(String s) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.dialog_antoan, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
        alertDialogBuilder.setCancelable(false);
        TextView hacktv = promptView.findViewById(R.id.hacktv);
        hacktv.setText("The account " + s + " is connected");

        Button btn_ok = promptView.findViewById(R.id.btnOk);
        btn_ok.setVisibility(View.GONE);
        Button btn_cancel = promptView.findViewById(R.id.btnhuy);
        btn_cancel.setText("OK");

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtils.putBoolean(getApplicationContext(), "ok", false);
                PreferenceUtils.putString(getApplicationContext(), "hack", "");
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setView(promptView);
        dialog = alertDialogBuilder.create();
        dialog.show();
    }


    private void createDialogLoi() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.dialog_antoan, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
        alertDialogBuilder.setCancelable(false);
        TextView hacktv = promptView.findViewById(R.id.hacktv);
        hacktv.setText("ERROR. There are too many visitors. Please try again");

        Button btn_ok = promptView.findViewById(R.id.btnOk);

        Button btn_cancel = promptView.findViewById(R.id.btnhuy);


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PreferenceUtils.putBoolean(getApplicationContext(), "ok", false);
                PreferenceUtils.putString(getApplicationContext(), "hack", "");
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtils.putBoolean(getApplicationContext(), "ok", false);
                PreferenceUtils.putString(getApplicationContext(), "hack", "");
                dialog.dismiss();

            }
        });
        alertDialogBuilder.setView(promptView);
        dialog = alertDialogBuilder.create();
        dialog.show();
    }

    private void createDialogRate() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.rate_dialog1, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
        alertDialogBuilder.setCancelable(false);
        Button[] btnLoad = new Button[5];
        TextView[] tvName = new TextView[5];
        ImageView[] imgIcon = new ImageView[5];
        RelativeLayout[] relativeLayouts = new RelativeLayout[5];
        btnLoad[0] = promptView.findViewById(R.id.dowload1);
        btnLoad[1] = promptView.findViewById(R.id.dowload2);
        btnLoad[2] = promptView.findViewById(R.id.dowload3);
        btnLoad[3] = promptView.findViewById(R.id.dowload4);
        btnLoad[4] = promptView.findViewById(R.id.dowload5);

        tvName[0] = promptView.findViewById(R.id.tv_appname1);
        tvName[1] = promptView.findViewById(R.id.tv_appname2);
        tvName[2] = promptView.findViewById(R.id.tv_appname3);
        tvName[3] = promptView.findViewById(R.id.tv_appname4);
        tvName[4] = promptView.findViewById(R.id.tv_appname5);

        imgIcon[0] = promptView.findViewById(R.id.im_icon1);
        imgIcon[1] = promptView.findViewById(R.id.im_icon2);
        imgIcon[2] = promptView.findViewById(R.id.im_icon3);
        imgIcon[3] = promptView.findViewById(R.id.im_icon4);
        imgIcon[4] = promptView.findViewById(R.id.im_icon5);


        relativeLayouts[0] = promptView.findViewById(R.id.re1);
        relativeLayouts[1] = promptView.findViewById(R.id.re2);
        relativeLayouts[2] = promptView.findViewById(R.id.re3);
        relativeLayouts[3] = promptView.findViewById(R.id.re4);
        relativeLayouts[4] = promptView.findViewById(R.id.re5);
        if (listApp == null) {
            for (int i = 0; i < 5; i++) {
                relativeLayouts[i].setVisibility(View.GONE);
            }
        } else {

            for (int i = 0; i < 5; i++) {
                if (i >= listApp.size()) {
                    relativeLayouts[i].setVisibility(View.GONE);
                    continue;
                }
                if (PreferenceUtils.getString(getApplicationContext(), "m1" + i) == null || !PreferenceUtils.getString(getApplicationContext(), "m1" + i).equals(listApp.get(i).package_name)) {

                    tvName[i].setText(listApp.get(i).app_name);
                    Picasso.get().load(listApp.get(i).link_banner).resize(50, 50).centerCrop().into(imgIcon[i]);
                    final int j = i;
                    btnLoad[j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            relativeLayouts[j].setVisibility(View.GONE);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ClientOneHit oneHit = new ClientOneHit() {
                                            @Override
                                            public void onReceiveMessage(MessageReceiving messageSend) {

                                            }

                                            @Override
                                            public MessageSending doSendMessage() {
                                                isOnlySend = true;
                                                MessageSending messageSend = new MessageSending((short) 102);
                                                messageSend.writeString(listApp.get(j).package_name);
                                                return messageSend;
                                            }
                                        };
                                        oneHit.runWithoutThread();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                            PreferenceUtils.putString(getApplicationContext(), "m1" + j, listApp.get(j).package_name);

                            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + listApp.get(j).package_name));
                            startActivity(browserIntent);
                            if (j == 1) {
                                PreferenceUtils.putInt(getApplicationContext(), "ok1", 1);
                            }

                        }
                    });
                } else {
                    relativeLayouts[i].setVisibility(View.GONE);
                }

            }
            switch (listApp.size()) {
                case 1:
                    relativeLayouts[1].setVisibility(View.GONE);
                    relativeLayouts[2].setVisibility(View.GONE);
                    relativeLayouts[3].setVisibility(View.GONE);
                    relativeLayouts[4].setVisibility(View.GONE);
                    break;
                case 2:
                    relativeLayouts[2].setVisibility(View.GONE);
                    relativeLayouts[3].setVisibility(View.GONE);
                    relativeLayouts[4].setVisibility(View.GONE);
                    break;
                case 3:
                    relativeLayouts[3].setVisibility(View.GONE);
                    relativeLayouts[4].setVisibility(View.GONE);
                    break;
                case 4:
                    relativeLayouts[4].setVisibility(View.GONE);
                    break;
            }
        }
        final Button btn_rate = promptView.findViewById(R.id.btnRate);
        Button btn_rateCancel = promptView.findViewById(R.id.btnrateCancel);
        RatingBar ratingBar = promptView.findViewById(R.id.ratingBar1);
        TextView txtMessage = promptView.findViewById(R.id.txtMessage);
        txtMessage.setText("Please wait for results after 24 hours");
        ratingBar.setProgress(10);
        btn_rate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Click on button Rate us!
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName()));
                startActivity(browserIntent);

            }
        });

        btn_rateCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setView(promptView);
        dialog = alertDialogBuilder.create();
        dialog.show();
    }


}
