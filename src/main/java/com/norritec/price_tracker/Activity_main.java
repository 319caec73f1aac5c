/*
 * Main screen of a price tracker. It binds buttons, builds the unlock item list from the
 * application's product ids, and on every resume runs a database upgrade task. When that task
 * finishes, UpgradeDbHandler reveals the start button, connects billing and may offer to create
 * categories. Billing then runs queryProductPrice, queryPurchases and a delayed UpdateListHandler
 * message into onUpdateListView, which copies bought flags into Myapp. Pressing start plays a coin
 * sound, and its completion starts a chain on MessageDispatchHandler in which each step posts the
 * next step's decoded code. demoList and selectedIndex are shared by the list setup, the billing
 * callbacks and purchase handling.
 */
package com.norritec.price_tracker;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.norritec.Activity_database.Activity_database;
import com.norritec.act_about.Activity_about;
import com.norritec.act_preferences.Activity_preferences;
import com.norritec.inapp.DemoData;
import com.norritec.inapp.IAPData;

import app.database.DatabaseSetup;
import app.database.TableUtils;
import app.dialogs.DialogResultListener;
import app.dialogs.IconMessageDialog;
import shutdown.AppStopper;
import startup.ActivityNames;
import startup.UpgradeDbTask;
import store.PurchaseList;
import store.PurchaseStore;
import app.util.ArrayUtils;
import app.util.CipherUtil;
import app.util.DeviceUtil;
import app.util.FileCopier;
import app.util.StringUtil;
import app.util.DateUtil;
import app.util.TrialStatus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The activity is its own click, purchase-update and sound-completion listener, so the billing
 * client and the MediaPlayer call back into this instance.
 */
public class Activity_main extends MyLangCompat implements View.OnClickListener, PurchasesUpdatedListener, MediaPlayer.OnCompletionListener {
    /**
     * Aliases the activity itself, which is why later casts such as (Activity_main) context
     * succeed.
     */
    Context context = this;
    final String logTag = "EECAL";
    ImageView moneyBoxView;
    ProgressBar progressBar;
    ImageButton shareButton, infoButton, prefButton, dbButton;
    private BillingClient billingClient;

    MediaPlayer player;

    TrialStatus resultData;
    Button startButton;

    ArrayList<DemoData> demoList = new ArrayList<DemoData>();
    /**
     * skuDetails keeps the last non-empty ProductDetails list and purchases keeps the last queried
     * purchase list, both as raw Lists.
     */
    List skuDetails, purchases;
    /**
     * handlePurchase acts only when this lies inside demoList; -1 means no item is selected.
     */
    int selectedIndex=-1;    // index for buying item
    Myapp app;
    Random random;

    /**
     * A REQUEST_PREFS result restarts this activity, and a REQUEST_FILE result may carry a
     * filename to import.
     */
    final int REQUEST_PREFS = 1000;
    final int REQUEST_FILE = 1001;

    UpgradeDbHandler upgradeHandler;
    UpdateListHandler listUpdateHandler;
    MessageDispatchHandler dispatchHandler;
    /**
     * Delay in milliseconds used for every message posted in the dispatch chain.
     */
    final int retryDelay = 5;        // 5 ms

// begin inner class
    private static class MessageDispatchHandler extends Handler {
        /**
         * Holds the activity weakly, so a pending delayed message does not keep a finished
         * activity reachable; handleMessage routes to one of five activity methods by comparing
         * arg1 with codes decoded from constant strings.
         */
        private final WeakReference activityRef;

        public MessageDispatchHandler(Activity_main act) {
            activityRef = new WeakReference(act);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }

            // Every code is decoded with the same key and parsed after dropping its first three
            // characters; branches are tested in order and the first match returns.
            if (msg.arg1 == FileCopier.parseInt(CipherUtil.decrypt("285==VOeFVUMPDY297VSsS", "328ANB").substring(3), 0)) {
                ((Activity_main) activityRef.get()).handleCheckResult(msg);
                return;
            }

            if (msg.arg1 == FileCopier.parseInt(CipherUtil.decrypt("994==EWfECVLWEX838BMtY", "328ANB").substring(3), 0)) {
                ((Activity_main) activityRef.get()).showConfirmMessage(msg);
                return;
            }

            if (msg.arg1 == FileCopier.parseInt(CipherUtil.decrypt("135==lNzFUPMOYY354WOpT", "328ANB").substring(3), 0)) {
                ((Activity_main) activityRef.get()).showPurchaseDialog(msg);
                return;
            }

            if (msg.arg1 == FileCopier.parseInt(CipherUtil.decrypt("292==yOfCVVJPEV759AOuX", "328ANB").substring(3), 0)) {
                ((Activity_main) activityRef.get()).launchActivityByName(msg);
                return;
            }

            if (msg.arg1 == FileCopier.parseInt(CipherUtil.decrypt("793==TUfDAVKUEW546YNrV", "328ANB").substring(3), 0)) {
                ((Activity_main) activityRef.get()).exitApp(msg);
            }
        }
    }

    private static class UpgradeDbHandler extends Handler {
        /**
         * Forwards any non-null message to onUpgradeDbFinish; onResume hands this handler to
         * UpgradeDbTask, which posts to it when the upgrade ends.
         */
        private final WeakReference activityRef;

        public UpgradeDbHandler(Activity_main act) {
            activityRef = new WeakReference(act);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }

            ((Activity_main) activityRef.get()).onUpgradeDbFinish(msg);
        }
    }

    private static class UpdateListHandler extends Handler
    {
        /**
         * Acts only on messages whose arg2 is 1000, the marker set by both the acknowledge
         * callback in handlePurchase and queryPurchases.
         */
        private final WeakReference activityRef;
        public UpdateListHandler(Activity_main context)
        {
            activityRef = new WeakReference(context);
        }

        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }

            if (msg.arg2==1000) {
                ((Activity_main) activityRef.get()).onUpdateListView(msg);
            }
        }
    };
    // end inner class

    /* ---------------------------------- BILLING CALLBACK --------------------------------*/
    // handle purchase updates
    @Override
    public void onPurchasesUpdated(BillingResult billingResult,  List purchases) {
        // Only an OK result with a non-null list is processed; cancelled or failed updates are
        // dropped without feedback.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {

            // update all items
            for (int i = 0; i < purchases.size(); i++) {
                Purchase purchase = (Purchase) purchases.get(i);
                handlePurchase(purchase);
            }
        }
    }

    /**
     * Only the first product id of the purchase is checked, and only against the item at
     * selectedIndex; states other than PURCHASED fall through the switch, and already acknowledged
     * purchases are not flagged here.
     */
    public void handlePurchase(Purchase purchase) {
        List skus = purchase.getProducts();
        if (skus.size()==0)
        {
         return;
        }
        String sku = (String) skus.get(0);
        // Guards the demoList lookups below, including the one inside the asynchronous acknowledge
        // callback.
        if (selectedIndex<0 || selectedIndex>=demoList.size())
        {
            return;
        }

        if (demoList.get(selectedIndex).iapData.sku.equals(sku))
        {
            switch (purchase.getPurchaseState())
            {
                case Purchase.PurchaseState.PURCHASED:

                    // Acknowledge purchase and grant the item to the user
                    if (!purchase.isAcknowledged())
                    {
                        // Acknowledges with the purchase token; the item is marked bought only
                        // after the store confirms the acknowledgement.
                        AcknowledgePurchaseParams ackPurchase = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                        billingClient.acknowledgePurchase(ackPurchase, new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                                {
                                    // The flag is set in demoList first, and the list message
                                    // posted 500 ms later makes onUpdateListView copy it into
                                    // Myapp's unlock flags.
                                    demoList.get(selectedIndex).iapData.buy = true;
                                    Message msg1 = new Message();
                                    msg1.arg2 = 1000;
                                    listUpdateHandler.sendMessageDelayed(msg1, 500);      // 500 ms
                                    Log.d(logTag,"onQueryPurchasesResponse: send_msg");
                                }
                            }
                        });
                    }
                    break;
            }
        }
    }

    /*----------------------------------  MESSAGE CHAIN FUNCTIONS ----------------------------------*/
    public void startMessageLoop()
    {
        // A new handler is built on every call and replaces the field that every chain step posts
        // to.
        dispatchHandler = new MessageDispatchHandler(this);

        // The TrialStatus built here travels down the chain as msg.obj and is what
        // handleCheckResult, showPurchaseDialog and showConfirmMessage read.
        resultData = DateUtil.createTrialStatus(context, "382=IFPeCGUyDBOzMVQgCmU972CQnZ", "271==BfgWIk");
        Message msg1 = new Message();
        // The first message carries the decoded code of the chain's first step.
        msg1.arg1 = FileCopier.parseInt(CipherUtil.decrypt("458==YQbIXRPRAB883BRoY", "328ANB").substring(3), 0);
        msg1.obj = resultData;
        dispatchHandler.sendMessageDelayed(msg1, retryDelay);      // 5 ms

    }

    // launch an activity by its decoded class name
    public void launchActivityByName(Message msg)
    {
        // start activity
        Class cls = null;
        try {
            // The index is decoded from ActivityNames' encoded value with its first five
            // characters dropped, then the chosen entry is decoded into a class name and loaded by
            // reflection; any failure, such as a bad index or an unknown class, is only printed
            // and no activity starts.
            String classname = ActivityNames.getNames()[FileCopier.parseInt(CipherUtil.decrypt(ActivityNames.getEncodedIndex(), "324PLSW").substring(5), 0)];
            cls = Class.forName(CipherUtil.decrypt(classname, "324PLSW"));
            Intent intent = new Intent(this, cls);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showPurchaseDialog(Message msg_rx)
    {
        // Without a TrialStatus there is nothing to format, so the chain stops here.
        if (msg_rx==null || msg_rx.obj==null)
        {
           return;
        }

        TrialStatus info = (TrialStatus) msg_rx.obj;
        String tmp = getString(R.string.ozp_fuqwam738);
        tmp = CipherUtil.decrypt(tmp, "144BGT");
        // The number shown is derived from the trial code: shift-decode it, reverse the string,
        // then parse it, and insert the result into the decoded resource format.
        String msg = String.format(tmp, FileCopier.parseInt(StringUtil.reverse(CipherUtil.shiftDecode(info.getCode())), 0));
        IconMessageDialog dlg = new IconMessageDialog();
        dlg.initConfirm(context, this, getString(R.string.MESSAGE), msg, getString(R.string.OK), getString(R.string.CANCEL), 2131230901);
        dlg.show();
        dlg.setListener(new DialogResultListener() {
            @Override
            public void onResult(String result_msg, int id_dialog) {
                // The positive button posts the same code as the positive branch of
                // showConfirmMessage with no obj, while any other result posts the same code as
                // handleCheckResult's inactive-trial branch and keeps the TrialStatus attached.
                if (id_dialog == IconMessageDialog.BUTTON_POSITIVE) {
                    Message msg1 = new Message();
                    msg1.arg1 = FileCopier.parseInt(CipherUtil.decrypt("616==WTxGZNNTWZ571YQmV", "328ANB").substring(3), 0);
                    dispatchHandler.sendMessageDelayed(msg1, retryDelay);      // 5 ms
                } else {
                    Message msg1 = new Message();
                    msg1.arg1 = FileCopier.parseInt(CipherUtil.decrypt("516==cRxGYNNSWZ676ZQrW", "328ANB").substring(3), 0);
                    msg1.obj = msg_rx.obj;
                    dispatchHandler.sendMessageDelayed(msg1, retryDelay);      // 5 ms

                }
            }
        });

    }

    public void exitApp(Message msg)
    {
        // stop app
        AppStopper.stop(context);

        finish();
    }

    public void handleCheckResult(Message msg)
    {
        if (msg==null || msg.obj==null)
        {
            return;
        }

        TrialStatus info = (TrialStatus) msg.obj;

        // Both the trial code and the stored resource string are decoded with the same key before
        // being compared.
        if (CipherUtil.decrypt(info.getCode(), "tu157").equals(CipherUtil.decrypt(getString(R.string.BAXE538), "tu157")))
        {
            Message msg1 = new Message();
            String strcipher;

            // On a match, the next step depends on whether the trial is still active; either way
            // the same TrialStatus is forwarded.
            if (info.isTrialActive())
            {
                strcipher = CipherUtil.decrypt("583==jReDYUKSDW426XLrU", "328ANB").substring(3);
            }
            else
            {
                strcipher = CipherUtil.decrypt("516==cRxGYNNSWZ676ZQrW", "328ANB").substring(3);
            }
            msg1.arg1 = FileCopier.parseInt(strcipher, 0);
            msg1.obj  = msg.obj;
            dispatchHandler.sendMessageDelayed(msg1, retryDelay);      // 5 ms
        }
        else {
            Message msg1 = new Message();
            // On a mismatched code a third step is posted, again carrying the TrialStatus.
            msg1.arg1 = FileCopier.parseInt(CipherUtil.decrypt("987==HWeHCUOWDA726ALrX", "328ANB").substring(3), 0);
            msg1.obj  = msg.obj;
            dispatchHandler.sendMessageDelayed(msg1, retryDelay);      // 5 ms
        }
    }

    /**
     * Shows a one-button dialog; only the positive result continues the chain, using the same code
     * as showPurchaseDialog's positive branch, and any other result ends it.
     */
    public void showConfirmMessage(Message msg)
    {
        if (msg==null || msg.obj==null)
        {
            return;
        }

        TrialStatus info = (TrialStatus) msg.obj;
        String tmp = getString(R.string.jlaowgk796);
        tmp = CipherUtil.decrypt(tmp, "190AWE");
        IconMessageDialog dlg=new IconMessageDialog();
        dlg.initMessage(context, this, getString(R.string.MESSAGE) , tmp, getString(R.string.OK), 2131230901);
        dlg.show();
        dlg.setListener(new DialogResultListener() {
            @Override
            public void onResult(String result_filename, int id_dialog) {
                if (id_dialog == IconMessageDialog.BUTTON_POSITIVE) {
                    Message msg1 = new Message();
                    String strcipher = CipherUtil.decrypt("616==WTxGZNNTWZ571YQmV", "328ANB").substring(3);
                    msg1.arg1 = FileCopier.parseInt(strcipher, 0);
                    dispatchHandler.sendMessageDelayed(msg1, retryDelay);      // 5 ms
                }
            }
        });


    }

    /*############################################ DATABASE UPGRADE ################################### */
    public void onUpgradeDbFinish(Message msg)
    {
        Log.d(logTag,"onUpgradeDBFinish: ");
        // The start button stays hidden until the upgrade ends, so the chain cannot begin against
        // a database that is not upgraded.
        startButton.setVisibility(View.VISIBLE);
        // Runs after every upgrade, and onResume starts an upgrade each time, so a new billing
        // client is built on every resume.
        initBillingClient();

        // check if category table contains data
        int db_cnt=TableUtils.countRowsWithClause(context,"price_tracker.db", "category","");
        // An empty clause counts every row of the category table; zero rows means a fresh
        // database, so the user is offered the default categories.
        if (db_cnt==0)  {
            showCreateCategoryDialog();
        }

    }

    public void showCreateCategoryDialog()
    {
        IconMessageDialog dlg = new IconMessageDialog();
        dlg.initConfirm(context, this, getString(R.string.MESSAGE), getString(R.string.ask_create_category),
                getString(R.string.YES), getString(R.string.NO), R.drawable.ic_msg_icon);
        dlg.show();
        dlg.setListener(new DialogResultListener() {
            @Override
            public void onResult(String result_filename, int id_dialog) {
                if (id_dialog == IconMessageDialog.BUTTON_POSITIVE) {     // yes
                    // The activity is passed both as a Context and as Activity_main.
                    DatabaseSetup.seedDefaults(context,(Activity_main)context);
                }
            }
        });
    }
    /*############################################ I_APP FUNCTIONS ################################### */

    public void initDemoItems()
    {
        // The two arrays are parallel, so the label at index i names product i; the label array
        // must be at least as long as the product array.
        String[] sku_array = app.getProductSkus();      // get unlock item list
        String[] sku_labels = app.getUnlockItemLabels(context);

        for (int i=0;i<sku_array.length;i++)
        {
            // Every item starts as not bought; queryPurchases and handlePurchase set the flag
            // later, and the list order fixes which unlock refreshUnlockFlags applies.
            addDemoItem(0, new IAPData(sku_labels[i], sku_array[i], getString(R.string.thanks_for_buying), false));
        }

    }

    /**** Adds an item to the demoList array */
    public void addDemoItem(int dtype, IAPData idata) {

        DemoData d = new DemoData();
        d.iapData = idata;
        d.title = idata.title;
        d.showList = true;
        demoList.add(d);
    }

    public void initBillingClient()
    {
        // The activity is the purchase listener, so every purchase update arrives in
        // onPurchasesUpdated; pending purchases must be enabled when building the client.
        billingClient = BillingClient.newBuilder((Activity_main) context)
                .setListener((PurchasesUpdatedListener) (Activity_main) context)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Prices are queried only after a successful setup; a disconnection is ignored and
                // nothing reconnects.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryProductPrice();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });

    }

    public void queryProductPrice()
    {
        // If the client is not yet connected, only a toast is shown and no prices or purchases are
        // loaded.
        if (billingClient.isReady())
        {
            Log.d(logTag, "query_product_price: ready");
            QueryProductDetailsParams skuDetailsParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(DemoData.getProductList(demoList))
                    .build();
            billingClient.queryProductDetailsAsync(skuDetailsParams, new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResult,  List skuDetailsList) {
                    // Process the result.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !skuDetailsList.isEmpty()) {
                        // Kept in the field for updatePrices; each product's id and formatted
                        // one-time price are logged.
                        skuDetails = skuDetailsList;
                        for (int i = 0; i < skuDetailsList.size(); i++) {
                            ProductDetails skuDetails = (ProductDetails) skuDetailsList.get(i);
                            ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails =
                                    skuDetails.getOneTimePurchaseOfferDetails();
                            String sku = skuDetails.getProductId();
                            String price = oneTimePurchaseOfferDetails.getFormattedPrice();
                            Log.d(logTag,"sku="+sku+ ", price="+price);
                        }

                        DemoData.updatePrices(skuDetails, demoList);

                        // Purchases are queried only after prices arrive, so bought flags are
                        // applied to a list that already has prices.
                        queryPurchases();

                    }
                }
            });
        }
        else
        {
            Toast.makeText(context, "BillingClient not ready!", Toast.LENGTH_SHORT).show();
        }

    }

    // query existing purchases and refresh the list
    public void queryPurchases()
    {
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
                        // The result is stored, copied into demoList's bought flags and written to
                        // PurchaseStore through a freshly created PurchaseList.
                        Activity_main.this.purchases = purchases;
                        // update all items
                        DemoData.updatePurchases(demoList, purchases);
                        ArrayList array = PurchaseList.create();
                        PurchaseStore.update(app, array, Activity_main.this.purchases);

                        for (int i = 0; i < demoList.size(); i++) {
                            DemoData dd = demoList.get(i);
                            if (dd.iapData == null) continue;
                            if (dd.iapData.sku.length() == 0) continue;
                            Log.d(logTag,"load_existing_purchase sku="+ dd.iapData.sku+", "+((dd.iapData.buy)?"buy":"NOT buy") );
                        }

                        // Posts the arg2 marker that makes UpdateListHandler refresh the unlock
                        // flags 500 ms later.
                        Message msg1 = new Message();
                        msg1.arg2 = 1000;
                        listUpdateHandler.sendMessageDelayed(msg1, 500);      // 500 ms
                        Log.d(logTag,"onQueryPurchasesResponse: send_msg");
                    }
                }
        );
    }

    public void onUpdateListView(Message msg)
    {
        Log.d(logTag,"onAsync_update_listview: ");
        // Refresh unlock flags
        app = ((Myapp)getApplication());
        app.refreshUnlockFlags(demoList);
    }

    /* ------------------------------------PUBLIC FUNCTIONS ----------------------------------*/

    public void openDatabase() {
        Intent intent = new Intent(context, Activity_database.class);
        startActivity(intent);
    }

    public void openPreferences() {
        Intent intent = new Intent(context, Activity_preferences.class);
        // Started for a result so that onActivityResult can restart this screen when preferences
        // close.
        startActivityForResult(intent, REQUEST_PREFS);
    }

    public void openAbout() {
        Intent intent = new Intent(context, Activity_about.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity with the bound views; a view that matches none of these
        // does nothing.
        if (v == startButton) {
            onStartButtonClick();
        }
        if (v==prefButton)
        {
            openPreferences();
        }
        if (v==infoButton)
        {
            openAbout();
        }

        if (v==dbButton)
        {
           openDatabase();
        }
    }

    public void onStartButtonClick() {
        // The message chain starts only when the sound finishes, through onCompletion.
        playCoinSound();
    }

    /*--------------- PLAY SOUND -------------------*/
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Each completed coin sound starts a new chain with a new TrialStatus.
        startMessageLoop();
    }

    private void playCoinSound() {
        try {
            // reset returns the player to its idle state so that setDataSource is accepted on
            // every press; the asset descriptor is closed once the source is set, and prepare runs
            // synchronously. Any failure is only printed, no completion follows, and so no chain
            // starts.
            player.reset();
            AssetFileDescriptor afd = getAssets().openFd("audio/coin_sound.mp3");
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.prepare();
            player.start();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*-------------------------------- LIFECYCLE ------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The super call applies the saved locale in MyLangCompat before the layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // lock screens smaller than 7 inches to portrait
        if (!(DeviceUtil.getScreenInches(this) >= 7.0)) {
            // Screens under 7 inches are locked to portrait.
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        app = ((Myapp) getApplication());
        bindViews();
        setTitle(getString(R.string.app_name));

        // The database and both handlers are set up here because onResume hands upgradeHandler to
        // the upgrade task, and billing replies post to listUpdateHandler.
        DatabaseSetup.initDatabase(context);
        upgradeHandler = new UpgradeDbHandler(this);
        listUpdateHandler = new UpdateListHandler(this);


        // Init unlock items
        initDemoItems();

        // Create the sound player and its listener
        player = new MediaPlayer();
        // The completion listener drives startMessageLoop.
        player.setOnCompletionListener(this);
    }       // onCreate

    @Override
    protected void onResume() {
        super.onResume();

        // A new seed on every resume picks one of two money box images at random.
        random = new Random(System.currentTimeMillis());
        if (random.nextInt(2) == 0) {
            moneyBoxView.setImageResource(R.drawable.img_money_box1_480);
        } else {
            moneyBoxView.setImageResource(R.drawable.img_money_box2_480);
        }

        // The upgrade runs on every resume and reports back through upgradeHandler to
        // onUpgradeDbFinish.
        new UpgradeDbTask(context, this, upgradeHandler, progressBar).execute("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sound player holds native resources until it is released.
        player.release();
    }

    public void bindViews() {
        startButton = (Button) findViewById(R.id.btn_start);
        startButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Both views start hidden; the progress bar is passed to the upgrade task, and the start
        // button appears only in onUpgradeDbFinish.
        progressBar.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);


        infoButton=findViewById(R.id.ibtn_info);
        infoButton.setOnClickListener(this);
        shareButton=findViewById(R.id.ibtn_share);
        shareButton.setOnClickListener(this);
        prefButton=findViewById(R.id.ibtn_pref);
        prefButton.setOnClickListener(this);
        dbButton=findViewById(R.id.ibtn_db);
        dbButton.setOnClickListener(this);

        moneyBoxView = (ImageView) findViewById(R.id.iv_money_box);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PREFS:
                // The activity is finished and restarted with its own intent, so onCreate runs
                // again and applies any changed locale.
                finish();
                startActivity(getIntent());
                break;

            case REQUEST_FILE:
                // The name stays empty when there is no data or no FILENAME extra, and an import
                // happens only when the result is RESULT_OK and the name is non-empty.
                String result_filename="";            // input filename, if on success

                if (data!=null)
                {
                    String value = data.getStringExtra("FILENAME");
                    if (value!=null)
                        result_filename=value;
                }

                if  (resultCode==RESULT_OK && result_filename.length()!=0)
                {
                    ArrayUtils.importFile(context,result_filename);
                }
                break;
        }
    }
}
