package com.melvivia.qrbarcodescanner.iap;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.melvivia.qrbarcodescanner.R;
import com.melvivia.qrbarcodescanner.activities.NavigationDrawerActivity;
import com.melvivia.qrbarcodescanner.actions.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.solovyev.android.checkout.af;
import org.solovyev.android.checkout.an;
import org.solovyev.android.checkout.av;
import org.solovyev.android.checkout.w;

public class PremiumUserActivity extends AppCompatActivity implements View.OnClickListener {

    private org.solovyev.android.checkout.a_2 checkout;
    private List<av> purchases = new ArrayList<>();
    public static final List<String> subscriptionSkus = Arrays.asList(
            "qr_premium_weekly",
            "qr_premium_monthly",
            "qr_premium_yearly");
    List<String> tabTitles = Arrays.asList("Installed", "Premium User (Monthly)", "Premium User (Yearly)");

    @BindView(R.id.tv_monthly_amnt)
    TextView tvMonthlyAmnt;

    @BindView(R.id.tv_yearly_amnt)
    TextView tvYearlyAmnt;

    @BindView(R.id.id_active_sub)
    TextView tvActiveSub;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.indicator)
    TabLayout indicator;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    List<Integer> sliderImages;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_premium_user);
        ButterKnife.bind(this);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            sliderImages = new ArrayList<>();

            sliderImages.add(R.drawable.qr_slider_img1);
            sliderImages.add(R.drawable.qr_slider_img5);
            sliderImages.add(R.drawable.qr_slider_img3);
            sliderImages.add(R.drawable.qr_slider_img2);
            sliderImages.add(R.drawable.qr_slider_img4);

            SliderPagerAdapter myViewPagerAdapter = new SliderPagerAdapter(this, sliderImages);
            viewPager.setAdapter(myViewPagerAdapter);
            indicator.setupWithViewPager(viewPager, true);

            Timer timer;
            timer = new Timer();
            timer.scheduleAtFixedRate(new SliderAutoScrollTask(), 1000, 2500);
        }

        checkout = AppUtils.createBillingCheckout(PremiumUserActivity.this);

        loadSubscriptions();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        checkout.a(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        checkout.d();
        super.onDestroy();
    }

    private void loadSubscriptions() {
        // first create inventory request
        final w.d request = w.d.b();

        // add all billing subscription data we're interested in
        request.a("subs");
        request.a("subs", subscriptionSkus);

        checkout.a(request, new w.a_2() {

            @Override
            public void a(final w.c inventory) {
                final w.b products = inventory.a("subs");
                purchases = products.b();
                for (final av purchase : products.b()) {
                    if ("qr_premium_monthly".equals(purchase.a.b)) {
                        tvMonthlyAmnt.setText(purchase.b_3);
                        if (products.a(purchase.a.b)) {
                            AppUtils.savePaidUser(PremiumUserActivity.this, "true", "qr_premium_monthly");
                        }

                    } else if ("qr_premium_yearly".equals(purchase.a.b)) {
                        tvYearlyAmnt.setText(purchase.b_3);
                        if (products.a(purchase.a.b)) {
                            AppUtils.savePaidUser(PremiumUserActivity.this, "true", "qr_premium_yearly");
                        }
                    }
                }
                StringBuilder builder = new StringBuilder("Active Subscriptions \n");
                if (products.a() != null && (products.a().size() > 0)) {
                    for (final af sub : products.a()) {
                        if (sub.a.equals("qr_premium_monthly")) {
                            builder.append("Subscription Monthly - ");
                        } else if (sub.a.equals("qr_premium_yearly")) {
                            builder.append("Subscription Yearly - ");
                        }
                        builder.append(sub.e.name() + "\n");
                    }
                    tvActiveSub.setText(builder.toString());
                } else {
                    tvActiveSub.setText("No Active Subscriptions! ");
                }

            }
        });
    }

    private void startPurchase(final String productId) {

        av selectedSku = null;

        // use the first loaded sku matching the product id
        for (final av sku : purchases) {
            if (sku.a.b.endsWith(productId) || sku.a.b.endsWith(productId)
                    || sku.a.b.endsWith(productId)) {
                selectedSku = sku;
                break;
            }
        }


        if (selectedSku != null)
            checkout.a(selectedSku, null, new an<af>() {
                @Override
                public void a(org.solovyev.android.checkout.af purchase) {
                    loadSubscriptions();
                    AppUtils.savePaidUser(PremiumUserActivity.this, "true", "");

                    Intent intent = new Intent(PremiumUserActivity.this, NavigationDrawerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                @Override
                public void a(int response, Exception e) {
                    Log.i("PURCHASE", e.getMessage());
                    AppUtils.savePaidUser(PremiumUserActivity.this, "false", "");
                }
            });


    }

    public void buyPremiumMonthly(View view) {
        startPurchase("qr_premium_monthly");
    }

    public void buyPremiumYearly(View view) {
        startPurchase("qr_premium_yearly");
    }

    @Override
    public void onClick(View v) {

    }


    private class SliderAutoScrollTask extends TimerTask {
        @Override
        public void run() {
            PremiumUserActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (viewPager.getCurrentItem() < sliderImages.size() - 1) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    } else
                        viewPager.setCurrentItem(0);
                }
            });
        }
    }
}
