/*
 * Lists the employees at one location so the user can pick a referee. onCreate reads the location
 * id, location name and source type from the arguments. Every onResume fetches the employee list
 * and builds the adapter from it. Tapping an employee opens a confirmation dialog whose OK button
 * sends insertReferee. The response's return code then chooses what happens: a toast followed by
 * navigation, a failure dialog, a success dialog that navigates on OK, or navigation straight
 * away. navigateAfterBinding uses sourceType to decide whether the user goes to the custom member
 * zone or the standard member zone.
 */
package com.torlanix.settings.referee;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.torlanix.R;
import com.torlanix.base.agatha.AppProxyLogger;
import com.torlanix.base.retrofit.NySubscriber;
import com.torlanix.base.router.args.ContentRedirectUtils;
import com.torlanix.base.router.args.IsFrom;
import com.torlanix.base.utils.ContextUtils;
import com.torlanix.base.views.appcompat.RetrofitActionBarListFragment;
import com.torlanix.core.global.config.NyConfigV2;
import com.torlanix.core.global.config.id.IdManager;
import com.torlanix.data.ReturnCodeType;
import com.torlanix.data.model.referee.RefereeEmployeeList;
import com.torlanix.data.model.referee.RefereeEmployeeListInfo;
import com.torlanix.data.model.referee.RefereeInsert;
import com.torlanix.nineyirouter.routeargs.argsgen.NyRouteDestinations;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.routeargs.argsgen.CustomMemberZoneFragmentEntryObj;
import com.torlanix.settings.NySetting;
import com.torlanix.stringdecorate.EndConcateStringDecorate;
import com.torlanix.stringdecorate.EndOfString;
import com.torlanix.stringdecorate.ReSizeStringDecorate;
import com.torlanix.utils.ActivityNavUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

public class RefereeEmployeeListFragment extends
        RetrofitActionBarListFragment implements AdapterView.OnItemClickListener {
    /**
     * Read from the arguments in onCreate. It is used both for fetching the list and for the
     * insert request.
     */
    public int locationId;
    public EmployeeListAdapter adapter;
    /**
     * Replaced only when a fetch returns a non-empty list. The dialog's negative button rebuilds
     * the adapter from it.
     */
    public ArrayList<RefereeEmployeeListInfo> employeeList = new ArrayList<>();
    public ProgressBar progressBar;
    /**
     * The last insert response. showBindingSuccessDialog reads it later, when its OK button is
     * pressed.
     */
    public RefereeInsert refereeInsert;
    public NySetting setting;
    public String locationName;
    /**
     * Compared in navigateAfterBinding to pick where the user lands after binding.
     */
    public String sourceType;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Item taps are routed to onItemClick below.
        this.getListView().setOnItemClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getInt returns 0 when the key is absent.
        this.locationId = this.getArguments().getInt("com.torlanix.location.id");
        this.locationName = this.getArguments().getString("com.torlanix.location.name");
        this.sourceType = this.getArguments().getString("com.torlanix.referee.source.type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.referee_specify, container, false);
        // Created here and read later by the dialog callbacks, which run after the view exists.
        setting = new NySetting(this.getContext());
        progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
        String actionbarTitle = getActivity().getString(R.string.actionbar_title_specify_referee);
        NyConfigV2 nyConfig = NyConfigV2.INSTANCE;
        // The configured referee title replaces the default title only when it has non-blank text.
        if (nyConfig.getRefereeTitle().trim().length() > 0) {
            actionbarTitle = nyConfig.getRefereeTitle();
        }
        this.setActionBarTitle(actionbarTitle);
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item id is used as the employee id sent to the server.
        final int employeeId = (int) adapter.getItemId(position);
        final String employeeName = adapter.getEmployeeName(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.referee_notice_dialog_title));

        // The employee name is followed by two line breaks. The whole string then goes into
        // buildNoticeMessage as its first argument.
        StringBuilder sb = new StringBuilder();
        sb.append(employeeName)
                .append(getString(R.string.nextline))
                .append(getString(R.string.nextline));

        CharSequence message = buildNoticeMessage(sb.toString(), getString(R.string.referee_notice_dialog_content_test));

        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        final String appInstanceId = IdManager.getDeviceId();

                        // The diagnostic log is written only for a non-positive employee id. If
                        // building or writing it fails, the exception message is logged instead,
                        // and the request below is still sent.
                        if (getContext() != null && employeeId <= 0) {
                            try {
                                AppProxyLogger.Companion.getInstance(getContext()).log(Arrays.asList(
                                    "RefereeEmployeeListFragment",
                                    String.valueOf(locationId),
                                    String.valueOf(employeeId),
                                    "employeeName" + employeeName,
                                    "hasNeedRefereeLogin in SP:" + setting.hasNeedRefereeLogin(),
                                    "isBindRefereeMan in SP:" + setting.isBindRefereeMan(),
                                    setting.getRefereeInfo()));
                            } catch (Exception e) {
                                AppProxyLogger.Companion.getInstance(getContext()).log(Collections.singletonList(e.getMessage()));
                            }
                        }

                        // Registered through addDisposable, which is given the subscription for
                        // this request.
                        RefereeEmployeeListFragment.this.addDisposable(
                                TorlaNixApiClient.insertReferee(appInstanceId, NyConfigV2.INSTANCE.getShopId(),
                                        locationId, employeeId,
                                        setting.hasNeedRefereeLogin(), sourceType)
                                        .subscribeWith(new NySubscriber<RefereeInsert>() {
                                            @Override
                                            public void onNext(RefereeInsert value) {
                                                progressBar.setVisibility(View.GONE);
                                                refereeInsert = value;
                                                // A null response does nothing further, apart from
                                                // the progress bar having been hidden.
                                                if (refereeInsert != null) {
                                                    String message;

                                                    // On API0001 the user sees a toast and the location
                                                    // name is saved. The referee name is saved only when
                                                    // it is non-null. The activity is then asked to
                                                    // finish, and navigation runs in the same callback.
                                                    if (ReturnCodeType.API0001.toString().equals(
                                                            refereeInsert.getReturnCode())) {
                                                        message = getString(R.string.referee_binding_succeed_title);
                                                        ContextUtils.showToast(
                                                                requireContext(),
                                                                message);
                                                        if (refereeInsert.getData() != null) {
                                                            setting.setRefereeLocationName(refereeInsert.getData().getLocationName());
                                                            if (refereeInsert.getData().getName() != null) {
                                                                setting.setRefereeName(refereeInsert.getData().getName());
                                                            }
                                                        }
                                                        getActivity().finish();
                                                        navigateAfterBinding(sourceType);
                                                    } else if (ReturnCodeType.API0002.toString().equals(refereeInsert.getReturnCode())) {
                                                        showBindingFailedDialog(refereeInsert.getMessage());
                                                    } else if (ReturnCodeType.API2001.toString().equals(refereeInsert.getReturnCode())) {
                                                        showBindingSuccessDialog(refereeInsert.getMessage());
                                                    } else if (ReturnCodeType.API2002.toString().equals(refereeInsert.getReturnCode())) {
                                                        getActivity().finish();
                                                        navigateAfterBinding(sourceType);
                                                    } else {
                                                        showBindingSuccessDialog(refereeInsert.getMessage());
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // Every request error shows the same system-busy
                                                // text, whatever the cause.
                                                showBindingFailedDialog(getString(R.string.alert_system_busy));
                                            }
                                        }));
                    }
                });
        // Cancelling dismisses the dialog and rebuilds the adapter from the current employeeList.
        // It sends no request.
        builder.setNegativeButton(
                R.string.referee_notice_dialog_reduce,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        adapter = new EmployeeListAdapter(getActivity(), employeeList);
                        setListAdapter(adapter);
                    }
                });
        // The dialog cannot be cancelled, so the user has to choose one of the two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    private void navigateAfterBinding(String sourceType) {
            // Objects.equals handles a null sourceType, which leads to the standard member zone.
            if (Objects.equals(sourceType, IsFrom.CUSTOM_VIP.getSourceType())) {
                ContentRedirectUtils.createRoute(NyRouteDestinations.INSTANCE, CustomMemberZoneFragmentEntryObj.Companion.getKey()).navigate(getContext());
            } else {
                ActivityNavUtils.navigateToMemberZone(getActivity());
            }
    }

    /**
     * The first argument is wrapped in EndOfString, then in ReSizeStringDecorate with size 20.
     * EndConcateStringDecorate then combines it with content, and its build result becomes the
     * dialog message.
     */
    public static CharSequence buildNoticeMessage(String employeeName, String content) {
        EndOfString endOfString = new EndOfString(employeeName);
        ReSizeStringDecorate resized = new ReSizeStringDecorate(endOfString, 20);
        CharSequence message = new EndConcateStringDecorate(content, resized).build();

        return message;
    }

    /**
     * OK only closes this dialog, so the user stays on the list and can pick another employee.
     */
    private void showBindingFailedDialog(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.referee_binding_failed_title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        builder.setCancelable(false);
        builder.show();
    }

    /**
     * The OK button reads the refereeInsert field, which onNext set before calling this. It saves
     * the referee data the same way the API0001 branch does, then finishes and navigates.
     */
    private void showBindingSuccessDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.referee_dialog_title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (refereeInsert.getData() != null) {
                    setting.setRefereeLocationName(refereeInsert.getData().getLocationName());
                    if (refereeInsert.getData().getName() != null)
                        setting.setRefereeName(refereeInsert.getData().getName());
                }
                getActivity().finish();
                navigateAfterBinding(sourceType);
            }
        });

        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Used when the list fetch returns an error code. OK closes the whole activity.
     */
    private void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                });

        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again on every resume, and the spinner shows until a response
        // arrives.
        progressBar.setVisibility(View.VISIBLE);
        NyConfigV2 nyConfig = NyConfigV2.INSTANCE;
        addDisposable(TorlaNixApiClient.getRefereeEmployeeList(nyConfig.getShopId(),
                locationId).subscribeWith(new NySubscriber<RefereeEmployeeList>() {
            @Override
            public void onNext(RefereeEmployeeList value) {
                progressBar.setVisibility(View.GONE);
                if (ReturnCodeType.API0001.toString().equals(
                        value.getReturnCode())) {
                    // An empty list keeps the current adapter and employeeList, so earlier results
                    // stay on screen.
                    if (value.getDatum().EmployeeList.size() > 0) {
                        employeeList = value.getDatum().EmployeeList;
                        adapter = new EmployeeListAdapter(getActivity(),
                                employeeList);
                        setListAdapter(adapter);
                    }
                } else {
                    // Any return code other than API0001 shows the server message. OK on that
                    // dialog finishes the activity.
                    showMessageDialog(value.getMessage());
                }
            }
        }));
    }
}
