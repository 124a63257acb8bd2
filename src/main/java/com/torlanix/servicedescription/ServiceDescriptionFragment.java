/*
 * Shows a service introduction screen made of four entries. Three of them open other screens: the
 * add-to-member route, the shopping cart and a web page chosen by an entry key. The member-zone
 * entry is always marked completed. The add-to-member entry is kept in a field so that onResume
 * can mark it completed once the user is logged in.
 */
package com.torlanix.servicedescription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.R;
import com.torlanix.base.router.ShoppingCartNavigator;
import com.torlanix.base.router.args.WebActivityUtils;
import com.torlanix.base.views.appcompat.ActionBarFragment;
import com.torlanix.core.login.LoginStatusHelper;
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations;
import com.torlanix.routeargs.argsgen.MyLocationBooksFragmentEntryObj;

public class ServiceDescriptionFragment extends ActionBarFragment {

    /**
     * Kept as a field, unlike the other entries, because onResume changes it after the view is
     * built.
     */
    public ServiceDescriptionChildView addToMemberView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setActionBarTitleRes(R.string.sidebar_mall_service_intro);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.service_description_layout,
                null, false);

        addToMemberView = (ServiceDescriptionChildView) view.findViewById(R.id.service_description_addtomember);
        ServiceDescriptionChildView shoppingCartView = (ServiceDescriptionChildView) view.findViewById(R.id.service_description_shoppingcart);
        ServiceDescriptionChildView receiveView = (ServiceDescriptionChildView) view.findViewById(R.id.service_description_receive);
        ServiceDescriptionChildView memberzoneView= (ServiceDescriptionChildView) view.findViewById(R.id.service_description_memberzone);
        
        // Marked unconditionally, so this entry never depends on the login state.
        memberzoneView.markCompleted();
        
        addToMemberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NyRouteDestinations.addToMemberRoute()
                        .navigate(getActivity());
            }
        });
        
        shoppingCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShoppingCartNavigator(ServiceDescriptionFragment.this.requireContext()).open();
            }
        });
        
        receiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The web route is built from the entry key of the location-books destination, not
                // from a URL.
                WebActivityUtils.createRoute(MyLocationBooksFragmentEntryObj.Companion.getKey())
						.navigate(getActivity());
            }
        });
        
        return view;
    }

    @Override
    public void onResume() {
        // This check runs again on every resume, for example when returning from the login flow.
        // Nothing here ever unmarks the entry or puts its listener back.
        super.onResume();
        //after login, mark the add-to-member entry and remove its onclick listener.
        if (LoginStatusHelper.isLoggedIn()) {
            addToMemberView.markCompleted();
            addToMemberView.setOnClickListener(null);
        }
    }
}
