/*
 * Shows a list of one-time in-app products, loads their prices and owned state through the Play
 * Billing library, and lets the user buy or restore them. onResume and the restore menu call
 * connectBilling. When setup succeeds, queryProductPrices fetches details for the SKUs built in
 * loadDemoItems and writes prices into demoDataList. It then calls queryPurchases, which marks
 * owned items, saves them through PurchaseStore and posts a delayed message that InappHandler
 * turns into an adapter and unlock-flag refresh. Tapping a row launches the billing flow; results
 * reach onPurchasesUpdated, and handlePurchase acknowledges a new purchase of the selected row and
 * schedules the same refresh.
 */
package com.norritec.act_inapp;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.norritec.inapp.DemoData;
import com.norritec.inapp.IAPData;
import com.norritec.price_tracker.MyLangCompat;
import com.norritec.price_tracker.Myapp;
import com.norritec.price_tracker.R;

import store.PurchaseList;
import store.PurchaseStore;
import inapplist.InappAdapter;
import app.util.DeviceUtil;
import app.util.DialogUtil;
import app.util.FileCopier;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/*
    Billing flow

    1. get all product prices     connectBilling -> queryProductPrices -> queryPurchases -> updateListView
    2. purchase item              purchaseItem -> launchBillingFlow -> onPurchasesUpdated -> handlePurchase
    3. restore purchases          restorePurchases -> connectBilling
 */

public class Activity_inapp extends MyLangCompat implements View.OnClickListener, PurchasesUpdatedListener {
    ListView listView;
    InappAdapter adapter;
    TextView appNameView;
    /**
     * Raw owned-purchase list from the latest queryPurchases response; it is replaced wholesale on
     * each response.
     */
    List purchaseList;
    /**
     * Stays null until a product details query succeeds with a non-empty list; purchaseItem treats
     * null as "not connected yet" and reconnects instead of launching a purchase.
     */
    List skuDetailsList;
    private BillingClient billingClient;
    android.content.Context context = this;
    int selectedIndex = -1;  //index of the item being purchased
    /**
     * One DemoData per SKU, in the order of app.getProductSkus; the list row position is used
     * directly as an index into it.
     */
    ArrayList demoDataList = new ArrayList();
    Myapp app;
    final String logTag = "EECAL";
    InappHandler handler;


    @Override
    public void onClick(View v) {

    }

    /**
     * Holds the activity through a WeakReference so queued delayed messages do not keep a strong
     * reference to it.
     */
    private static class InappHandler extends Handler {
        private final WeakReference activityRef;

        public InappHandler(Activity_inapp activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            if (msg != null) {
                // 1000 is the refresh code sent by both queryPurchases and the acknowledge
                // callback; any other message is ignored.
                if (msg.arg2 == 1000) {
                    ((Activity_inapp) activityRef.get()).updateListView(msg);
                }
            }
        }
    }

    //retrieve purchase item from Google server
    public void queryPurchases() {
        PurchasesResponseListener pRListener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {

                purchaseList = purchases;
                DemoData.updatePurchases(demoDataList, purchases);
                ArrayList skus = PurchaseList.create();
                // Owned purchases are saved for every SKU from PurchaseList, so the rest of the app
                // can read purchase state without opening this screen.
                PurchaseStore.update(app, skus, purchaseList);
                // Logging only; this loop does not change any state.
                for (int i = 0; i < demoDataList.size(); i++) {
                    DemoData data = (DemoData) demoDataList.get(i);
                    if ((data.iapData != null) && (data.iapData.sku.length() != 0)) {
                        Log.d(logTag, "load_existing_purchase sku=" + data.iapData.sku + ", " + (data.iapData.buy ? "buy" : "NOT buy"));
                    }
                }
                Message msg = new Message();
                msg.arg2 = 1000;
                // The refresh is posted through the handler so updateListView runs on the thread
                // whose looper the handler was built on (the one running onCreate), not inside the
                // billing callback; the 500 ms delay only postpones it.
                handler.sendMessageDelayed(msg, 500);
                Log.d(logTag, "onQueryPurchasesResponse: send_msg");
            }
        };

        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), pRListener);
    }

    public void updateListView(Message msg) {
        Log.d(logTag, "onAsync_update_listview: ");
        adapter.notifyDataSetChanged();
        // Re-reads the application object before passing the updated demoDataList to
        // refreshUnlockFlags.
        app = (Myapp) getApplication();
        app.refreshUnlockFlags(demoDataList);
    }

    //after purchase item. Tell Google server that purchase was successful
    public void handlePurchase(Purchase purchase) {
        List<String> products = purchase.getProducts();
        // A purchase with no products is ignored, and only the first product id is compared with
        // the selected row.
        if (products.size() == 0) return;
        String sku = products.get(0);
        // Only a purchase whose SKU matches the row stored by purchaseItem is handled; other
        // purchases in the update are skipped here.
        if ((selectedIndex >= 0) && (selectedIndex < demoDataList.size())) {
            DemoData data = (DemoData) demoDataList.get(selectedIndex);
            if (data.iapData.sku.equals(sku)) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // An already acknowledged purchase causes no change in this method.
                    if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams asp = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                        AcknowledgePurchaseResponseListener asp_listener = new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                int responseCode = billingResult.getResponseCode();

                                if (responseCode == BillingClient.BillingResponseCode.OK) {
                                    // mark the item as bought and refresh the list
                                    DemoData data = (DemoData) demoDataList.get(selectedIndex);
                                    data.iapData.buy = true;
                                    Message msg = new Message();
                                    msg.arg2 = 1000;
                                    handler.sendMessageDelayed(msg, 500);
                                    Log.d(logTag, "onQueryPurchasesResponse: send_msg");
                                }
                            }
                        };

                        billingClient.acknowledgePurchase(asp, asp_listener);
                    }
                }
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // A cancelled or failed flow, or a null list, leaves everything unchanged.
        if ((billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) && (list != null)) {
            for (int i = 0; i < list.size(); i++) {
                Purchase p = list.get(i);
                handlePurchase(p);
            }
        }
    }

    public void purchaseItem(int index) {
        // Stored before the network check so handlePurchase can later match the result to this
        // row.
        selectedIndex = index;
        DemoData data = (DemoData) demoDataList.get(index);
        String sku = data.iapData.sku;
        if (FileCopier.isNetworkAvailable(context) == false) {
            DialogUtil.showMessage(context, getString(R.string.MESSAGE),
                    getString(R.string.No_internet));
            return;
        }

        // No product details yet: a new connection is started (which queries prices and then
        // purchases), and this tap ends without opening a purchase, so the user must tap again.
        if (skuDetailsList == null) {
            connectBilling();
            queryPurchases();
            return;
        }

        // Looks up the loaded details whose product id matches this row's SKU.
        ProductDetails details = DemoData.findProductDetails(sku, skuDetailsList);
        details.getProductId();
        BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build();
        ImmutableList proList = ImmutableList.of(productParams);

        BillingFlowParams bfp = BillingFlowParams.newBuilder().setProductDetailsParamsList(proList).build();
        billingClient.launchBillingFlow(this, bfp);
    }

    public void connectBilling() {
        //Setup a listener to listen for Purchase events
        BillingClient.Builder newBuilder = BillingClient.newBuilder(this);
        BillingClientStateListener bcstateListener = new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {

            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only response code 0 (OK) goes on to load prices; any other code leaves the list
                // without prices.
                if (billingResult.getResponseCode() == 0 /*BillingResponseCode.OK*/) {
                    queryProductPrices();
                }
            }
        };

        // Each call builds a new client and replaces the field; setListener(this) routes purchase
        // results to onPurchasesUpdated.
        billingClient = newBuilder.setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(bcstateListener);
    }

    public void onItemClicked(int index) {
        purchaseItem(index);
    }

    public void queryProductPrices() {
        if (billingClient.isReady() == false) {
            Toast.makeText(context, "BillingClient not ready!", Toast.LENGTH_SHORT).show();
            return;
        } else {
            Log.d(logTag, "query_product_price: ready");
        }

        ProductDetailsResponseListener skuDetailsResponseListener = new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List skuDetailsList) {
                // An error or an empty result keeps the previous skuDetailsList, so purchaseItem
                // keeps its reconnect path if nothing was ever loaded.
                if ((billingResult.getResponseCode() == 0 /*BillingResponseCode.OK*/) && !skuDetailsList.isEmpty()) {
                    Activity_inapp.this.skuDetailsList = skuDetailsList;
                    for (int i = 0; i < skuDetailsList.size(); i++) {
                        ProductDetails s = (ProductDetails) skuDetailsList.get(i);
                        // The offer details are read for logging, and the products are queried as
                        // one-time items.
                        ProductDetails.OneTimePurchaseOfferDetails p = s.getOneTimePurchaseOfferDetails();

                        Log.d(logTag, "sku=" + s.getProductId() + ", price=" + p.getFormattedPrice());
                    }

                    DemoData.updatePrices(skuDetailsList, demoDataList);

                    // Purchases are queried only after prices arrive, so the refresh that follows
                    // reflects both.
                    queryPurchases();

                }
            }
        };

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(DemoData.getProductList(demoDataList))
                .build();

        billingClient.queryProductDetailsAsync(params, skuDetailsResponseListener);
    }

    public void addDemoData(int resID, IAPData data) {
        // Wraps the IAPData in a DemoData flagged as in-app, taking the title from the IAPData.
        DemoData d = new DemoData();

        d.iapData = data;
        d.title = d.iapData.title;
        d.isInapp = true;
        demoDataList.add(d);
    }

    public void loadDemoItems() {
        // Both arrays are paired by index; the labels array must be at least as long as the SKU
        // array.
        String demo_skus[] = app.getProductSkus();
        String demo_names[] = app.getUnlockItemLabels(context);


        for (int i = 0; i < demo_skus.length; i++) {
            // Every item starts as not bought; queryPurchases or a purchase acknowledgement sets
            // the real state later.
            addDemoData(0, new IAPData(demo_names[i], demo_skus[i], getString(R.string.thanks_for_buying), false));
        }
    }

    //restore purchases when "Restore purchases" menu
    public void restorePurchases() {
        if (FileCopier.isNetworkAvailable(context) == false) {
            DialogUtil.showMessage(context, getString(R.string.MESSAGE),
                    getString(R.string.No_internet));
            return;
        }

        // Restoring only re-runs the connect chain, which reloads prices and then owned purchases
        // from the billing service.
        connectBilling();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inapp);

        // Devices below Android 7.0 are locked to portrait.
        if (!(DeviceUtil.getAndroidVersion(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setTitle(getString(R.string.inapp_purchase));

        app = (Myapp) getApplication();

        bindViews();

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String mversion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.v("get version", e.getMessage());
        }
        // Created before any billing connection, which starts in onResume, so the callbacks always
        // have a handler to post to.
        handler = new InappHandler(this);
        // Items are built before the adapter is created so the list is populated from the first
        // layout.
        loadDemoItems();

        adapter = new InappAdapter(context, demoDataList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is the demoDataList index used by purchaseItem.
                onItemClicked(position);

            }
        });

    }

    public void bindViews() {
        appNameView = (TextView) findViewById(R.id.tv_appname);
        listView = (ListView) findViewById(R.id.lv);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_inapp, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.menu_restore) {
            restorePurchases();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Connects on every resume, so prices and purchase state are reloaded each time the screen
        // returns.
        connectBilling();

    }
}
