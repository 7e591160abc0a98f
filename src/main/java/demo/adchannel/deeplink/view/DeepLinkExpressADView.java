/*
 * Custom ad view that shows a banner image taken from a JSON ad record and opens the advertised
 * target when tapped. loadAD parses the record into a DeepLinkBean and starts the Glide image
 * load, then reports onADLoaded or onNoAD to the listener. render reports render success and
 * exposure. A tap launches the installed target app with a link built by DeepLinkUtils, or falls
 * back to the system browser, then reports onADClicked.
 */
package demo.adchannel.deeplink.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.mitavo.zimu.taptap.R;

import demo.adchannel.deeplink.interfaces.DeepLinkExpressADListener;
import demo.adchannel.deeplink.utils.DeepLinkUtils;
import demo.bean.DeepLinkBean;

import org.json.JSONObject;

public class DeepLinkExpressADView extends ConstraintLayout {

    private Context mContext;
    private ConstraintLayout clAd;
    private ImageView ivAd;
    private DeepLinkBean mGameData;
    private boolean isDownloading = false;
    private DeepLinkExpressADListener listener;
    private String adid;

    public DeepLinkExpressADView(Context context, String adId, DeepLinkExpressADListener _listener) {
        super(context);
        this.listener = _listener;
        this.adid = adId;
        mContext = context;
        initView(context);
    }

    /**
     * A null record reports onNoAD and keeps any earlier data. Glide loads asynchronously, so
     * onADLoaded can fire before the banner is drawn.
     */
    public void loadAD(JSONObject data) {
        if (data == null) {
            listener.onNoAD();
        } else {
            _setAdData(data);
            listener.onADLoaded();
        }
    }

    /**
     * Gson maps the JSON text onto DeepLinkBean fields; DiskCacheStrategy.ALL caches both the
     * downloaded and the transformed image.
     */
    public void _setAdData(JSONObject data) {
        mGameData = new Gson().fromJson(data.toString(),DeepLinkBean.class);
        Glide.with(mContext)
                .load(mGameData.getBanner())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivAd);
    }

    /**
     * Sends both callbacks at once, whether or not loadAD has supplied data.
     */
    public void render() {
        listener.onRenderSuccess();
        listener.onADExposure();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_my_ad, this, true);
        ivAd = findViewById(R.id.iv_ad);
        clAd = findViewById(R.id.cl_ad);
        clAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before any ad data has been set are ignored and report no click.
                if (mGameData == null) {
                    return;
                }

                PackageInfo packageInfo = null;
                try {
                    // getPackageInfo throws NameNotFoundException when the package is not
                    // installed; the catch leaves packageInfo null so the browser branch runs.
                    packageInfo = mContext.getPackageManager().getPackageInfo(mGameData.getAppid(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                if (null != packageInfo) {
                    //本地已安装目标应用，尝试通过链接唤起应用
                    Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mGameData.getAppid());
                    if (null != intent) {
                        //应用内跳转
                        String url_deal = DeepLinkUtils.getUrlByAPP(mGameData.getAppid(), mGameData.getJump_url());
                        if (url_deal != null) {
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(url_deal);
                            intent.setData(content_url);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                        else{
                            Toast.makeText(mContext,"打开链接出错~",Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        //无启动入口，用系统浏览器打开链接
						String url_deal = DeepLinkUtils.getHttpLink(mGameData.getJump_url());
						DeepLinkUtils.openSystemWeb(mContext, url_deal);
                    }
                } else {
                    //未安装，用系统浏览器打开链接
					String url_deal = DeepLinkUtils.getHttpLink(mGameData.getJump_url());
					DeepLinkUtils.openSystemWeb(mContext, url_deal);
                }
                // Reached on every branch once data exists, including the toast one, so a click is
                // reported even when nothing opened.
                listener.onADClicked();
            }
        });
    }

}
