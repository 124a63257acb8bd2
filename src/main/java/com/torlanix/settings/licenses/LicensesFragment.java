/*
 * Shows the licenses screen through a small presenter. The fragment acts as the LicensesView, and
 * a presenter reads the title and content from a LicensesRepo and pushes them back through
 * showTitle and showContent.
 */
package com.torlanix.settings.licenses;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.base.views.appcompat.ActionBarFragment;

public class LicensesFragment extends ActionBarFragment implements LicensesView {
    public TextView mContentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_licenses_fragment, container, false);

        mContentView = view.findViewById(R.id.fragment_settings_licenses_textview);

        // A new repo and presenter are made each time the view is created. mContentView must be
        // assigned above first, because loadContent calls straight back into showContent.
        LicensesRepo repo = new LicensesRepo(getContext());
        LicensesPresenter presenter = new LicensesPresenter(this, repo);
        presenter.loadContent();
        presenter.loadTitle();

        return view;
    }

    @Override
    public void showTitle(String title) {
        this.setActionBarTitle(title);
    }

    @Override
    public void showContent(String content) {
        mContentView.setText(content);
    }
}
