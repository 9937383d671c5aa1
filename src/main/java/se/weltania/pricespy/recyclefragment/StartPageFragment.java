/*
 * Builds the start page as a stack of module rows in a RecyclerView: alerts, categories,
 * campaigns, recently visited products, popular products and expert content. rebuildModules
 * assembles the stack when API settings load and again in invalidateData, which also resets the
 * list and reloads the URI. Campaign modules come from the CampaignManager singleton. When none
 * are loaded yet, an observer on its update event calls invalidateData so the stack is rebuilt
 * once campaigns arrive. Ad rows use fixed positions within this stack.
 */
package se.weltania.pricespy.recyclefragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import se.weltania.pricespy.Icon;
import se.weltania.pricespy.R;
import se.weltania.pricespy.ad.AppNexusData;
import se.weltania.pricespy.adapter.RecyclerAdapter;
import se.weltania.pricespy.alerts.ModuleAlerts;
import se.weltania.pricespy.api.ApiSettings;
import se.weltania.pricespy.api.model.campaigns.Campaign;
import se.weltania.pricespy.api.model.category.Category;
import se.weltania.pricespy.api.model.settings.Modules;
import se.weltania.pricespy.listrows.ListRowEmptyContentRecycle;
import se.weltania.pricespy.listrows.ModuleCampaign;
import se.weltania.pricespy.listrows.ModuleCategories;
import se.weltania.pricespy.listrows.ModuleLastVisitedProducts;
import se.weltania.pricespy.listrows.ModulePopularProducts;
import se.weltania.pricespy.listrows.RecycleRow;
import se.weltania.pricespy.pjexperts.ui.modules.ModuleStartScreenExpertContent;
import se.weltania.pricespy.user.UserData;
import se.weltania.pricespy.user.UserInfo;
import se.weltania.pricespy.util.CampaignManager;
import se.weltania.pricespy.util.EventObserver;
import se.weltania.pricespy.util.FragmentBuilder;
import se.weltania.pricespy.util.RemoteConfigUtils;

public class StartPageFragment extends FragmentListBaseRecycle<RecycleRow> {

    public RecyclerView recyclerView;
    public RecyclerAdapter adapter;
    public Category category;
    /**
     * setMenuVisibility reloads the URI only when uriLoaded is true and loadOnDemand is false.
     */
    public boolean uriLoaded = false;
    public boolean loadOnDemand = false;

    @Override
    public String getAdPlacementName() {
        return "category_list";
    }
    @Override
    public String getPlacementIdentifier() {
        return "root";
    }
    @Override
    public String getAdKeyValue() {
        return getPlacementIdentifier();
    }

    @Override
    public String getPageType() {
        return "index";
    }

    @Override
    public int getMinDistanceBetweenAds() {
        return 1;
    }

    @Override
    public int getAdPosition(Modules.Ads.AdditionalPlacement placement) {
        // "dubbelpanorama2" does not end with "dubbelpanorama", so the second branch is reachable.
        // It places that ad at 5 when logged in and 4 otherwise; every other placement goes to 1.
        if(placement.placement.endsWith("dubbelpanorama")) {
            return 1;
        }
        else if(placement.placement.endsWith("dubbelpanorama2")) {
            return UserInfo.isLoggedIn() ? 5 : 4;
        }
        else {
            return 1;
        }
    }

    public static StartPageFragment newInstance(Uri uri) {
        return (StartPageFragment) new FragmentBuilder(new StartPageFragment())
                .uri(uri)
                .build();
    }

    /**
     * The category is stored as a serializable and read back in onCreate.
     */
    public static StartPageFragment newInstance(Uri uri, Category category, boolean loadOnDemand) {
        return (StartPageFragment) new FragmentBuilder(new StartPageFragment())
                .uri(uri)
                .putBoolean("loadOnDemand", loadOnDemand)
                .serializable(category)
                .build();
    }

    @Override
    public void clear() {
        super.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public AppNexusData getAppNexusData() {
        return new AppNexusData(category, null, getAdKeyValue());
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void invalidateData() {
        // Resets the rows, redraws, reloads the URI, then rebuilds the module stack.
        resetList();
        notifyDataSetChanged();
        onUriChange(getUri());
        rebuildModules();
    }

    public final List<RecycleRow> buildCampaignModules() {
        List<RecycleRow> campaignModules = new ArrayList<>();

        // Campaign modules appear only when campaigns are active in the API settings: one per
        // non-null active campaign, in index order.
        if(ApiSettings.isCampaignsActive()) {
            int campaignsCount = CampaignManager.getInstance().activeCampaigns.size();

            if(campaignsCount == 0) {
                // Rebuild once the campaigns have been loaded
                CampaignManager.getInstance().activeCampaignsUpdated.observe(getViewLifecycleOwner(),
                        new EventObserver<>(manager -> onCampaignsUpdated(manager)));
            }

            for(int i = 0; i < campaignsCount; i++) {
                Campaign campaign =  CampaignManager.getInstance().activeCampaigns.valueAt(i);

                if(campaign != null) {
                    ModuleCampaign campaignModule = new ModuleCampaign(this, campaign);
                    campaignModules.add(campaignModule);
                }
            }
        }

        return campaignModules;
    }

    /**
     * Returns Unit to fit the Kotlin-typed event callback; it triggers a full invalidateData.
     */
    private Unit onCampaignsUpdated(CampaignManager campaignManager) {
        invalidateData();
        return null;
    }

    public final void rebuildModules() {
        // Stack order: alerts only when logged in with alerts, categories always, campaigns, last
        // visited only with history, popular always, experts only when remote config allows.
        getAdapter().clear();

        if(UserInfo.isLoggedIn() && UserData.hasAlerts()) {
            getAdapter().addItem(new ModuleAlerts(this));
        }

        getAdapter().addItem(new ModuleCategories(this));

        List<RecycleRow> campaignModules = buildCampaignModules();

        if(!campaignModules.isEmpty()) {
            getAdapter().appendItems(campaignModules);
        }

        if(ModuleLastVisitedProducts.hasProductHistory(getLifecycleActivity())) {
            getAdapter().addItem(new ModuleLastVisitedProducts(this));
        }

        getAdapter().addItem(new ModulePopularProducts(this));

        if (RemoteConfigUtils.isExpertsAvailable()) {
            getAdapter().addItem(new ModuleStartScreenExpertContent(this));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(adapter == null) {
            adapter = new RecyclerAdapter(this);
        }

        setAdapter(adapter);
        // Normal state is set right away, since the modules are built locally rather than waiting
        // on a response.
        getAdapter().setStateNormal();
    }

    @Override
    public void onApiSettingsLoaded() {
        super.onApiSettingsLoaded();
        // Rebuilt after settings load so that checks such as ApiSettings.isCampaignsActive see the
        // loaded values.
        rebuildModules();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Used for the ad data in getAppNexusData.
        category = getBundleItemBase(Category.class);
        setOnUriChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.category_list, container, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.productList);

        return root;
    }

    @Override
    public RecycleRow onEmptyResponse() {
        // Empty state uses the category icon and title with no description resource.
        return new ListRowEmptyContentRecycle(getLifecycleActivity(), Icon.category, R.string.no_content__categories_title, 0);
    }

    @Override
    public void onItemsChanged(int counterPosition) {
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);

        if(visible && !loadOnDemand && uriLoaded) {
            onUriChange(getUri());
        }
    }

    /**
     * Each alerts module row is redrawn in place without rebuilding the stack.
     */
    public void refreshAlertsModule() {
        List<RecycleRow> items = getAdapter().getItems();

        for(int i = 0;i<items.size();i++) {
            if(items.get(i) instanceof ModuleAlerts) {
                getAdapter().notifyItemChanged(i);
            }
        }
    }

}
