/*
 * Shows the premium subscription screen: an auto-advancing image slider, the store prices of the
 * monthly and yearly plans, and a summary of the user's subscriptions. onCreate binds the views,
 * starts the slider timer, creates the billing checkout and then loads the subscription inventory.
 * The inventory callback fills the labels and caches the loaded SKUs, which startPurchase searches
 * when a buy button is pressed. The checkout must receive activity results and be stopped in
 * onDestroy.
 */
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

import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;
import org.solovyev.android.checkout.Sku;
import org.solovyev.android.checkout.Inventory;

public class PremiumUserActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created in onCreate before the first inventory load; every billing call in this class goes
     * through it.
     */
    private org.solovyev.android.checkout.ActivityCheckout checkout;
    /**
     * Empty until the first inventory callback runs, so a purchase started before then finds no
     * SKU and does nothing.
     */
    private List<Sku> purchases = new ArrayList<>();
    /**
     * Product ids requested in loadSubscriptions; the callback only shows prices for the monthly
     * and yearly ones.
     */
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

        // The toolbar, pager and indicator are bound as optional views, so the slider is only set
        // up when the toolbar exists; otherwise the pager stays empty and no timer starts.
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
            // The first advance comes after one second, then one every 2.5 seconds; Timer runs its
            // task on a background thread, so the task posts each page change to the UI thread.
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
        // Lets the checkout complete a purchase flow it started, so the purchase listener in
        // startPurchase gets its result.
        checkout.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        checkout.stop();
        super.onDestroy();
    }

    /**
     * Asks the store for the owned subscriptions and the details of the subscription SKUs in one
     * request. It runs once from onCreate and again after each successful purchase so the labels
     * refresh.
     */
    private void loadSubscriptions() {
        // first create inventory request
        final Inventory.Request request = Inventory.Request.create();

        // add all billing subscription data we're interested in
        request.loadPurchases("subs");
        request.loadSkus("subs", subscriptionSkus);

        checkout.loadInventory(request, new Inventory.Callback() {

            @Override
            public void onLoaded(final Inventory.Products inventory) {
                final Inventory.Product products = inventory.get("subs");
                purchases = products.getSkus();
                for (final Sku purchase : products.getSkus()) {
                    if ("qr_premium_monthly".equals(purchase.id.code)) {
                        tvMonthlyAmnt.setText(purchase.price);
                        // Only owned plans are passed to AppUtils.savePaidUser, with their own
                        // product id; this callback never passes "false".
                        if (products.isPurchased(purchase.id.code)) {
                            AppUtils.savePaidUser(PremiumUserActivity.this, "true", "qr_premium_monthly");
                        }

                    } else if ("qr_premium_yearly".equals(purchase.id.code)) {
                        tvYearlyAmnt.setText(purchase.price);
                        if (products.isPurchased(purchase.id.code)) {
                            AppUtils.savePaidUser(PremiumUserActivity.this, "true", "qr_premium_yearly");
                        }
                    }
                }
                // Each purchase adds one line, for example a monthly plan in state PURCHASED gives
                // "Subscription Monthly - PURCHASED"; a purchase with any other product id gets
                // only its state name.
                StringBuilder builder = new StringBuilder("Active Subscriptions \n");
                if (products.getPurchases() != null && (products.getPurchases().size() > 0)) {
                    for (final Purchase sub : products.getPurchases()) {
                        if (sub.sku.equals("qr_premium_monthly")) {
                            builder.append("Subscription Monthly - ");
                        } else if (sub.sku.equals("qr_premium_yearly")) {
                            builder.append("Subscription Yearly - ");
                        }
                        builder.append(sub.state.name() + "\n");
                    }
                    tvActiveSub.setText(builder.toString());
                } else {
                    tvActiveSub.setText("No Active Subscriptions! ");
                }

            }
        });
    }

    /**
     * Uses the first cached SKU whose id ends with productId (passing "qr_premium_yearly" matches
     * that code) and opens the store purchase flow for it. If the inventory has not loaded or
     * nothing matches, no flow starts.
     */
    private void startPurchase(final String productId) {

        Sku selectedSku = null;

        // use the first loaded sku matching the product id
        for (final Sku sku : purchases) {
            if (sku.id.code.endsWith(productId) || sku.id.code.endsWith(productId)
                    || sku.id.code.endsWith(productId)) {
                selectedSku = sku;
                break;
            }
        }


        if (selectedSku != null)
            checkout.startPurchaseFlow(selectedSku, null, new RequestListener<Purchase>() {
                @Override
                public void onSuccess(org.solovyev.android.checkout.Purchase purchase) {
                    // Reloads the inventory, records a paid user with an empty product id, then
                    // opens NavigationDrawerActivity in a new task; CLEAR_TASK together with
                    // NEW_TASK removes the existing back stack.
                    loadSubscriptions();
                    AppUtils.savePaidUser(PremiumUserActivity.this, "true", "");

                    Intent intent = new Intent(PremiumUserActivity.this, NavigationDrawerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                @Override
                public void onError(int response, Exception e) {
                    Log.i("PURCHASE", e.getMessage());
                    // Any error reported by the purchase flow records "false" through
                    // savePaidUser.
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


    /**
     * Advances one page per tick and wraps after the last page; with the five images, page 4 goes
     * back to page 0.
     */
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
