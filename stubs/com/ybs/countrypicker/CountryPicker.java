/*
 * Stand-in for the country picker library (com.ybs.countrypicker): a dialog listing every country
 * (see Country) by name. Tapping one hands it to the listener and closes the dialog.
 */
package com.ybs.countrypicker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import java.util.List;

public class CountryPicker extends DialogFragment {
    private static final String ARG_TITLE = "dialogTitle";

    private CountryPickerListener listener;

    public static CountryPicker newInstance(String dialogTitle) {
        CountryPicker picker = new CountryPicker();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, dialogTitle);
        picker.setArguments(args);
        return picker;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null && getArguments() != null) {
            dialog.setTitle(getArguments().getString(ARG_TITLE));
        }
        final List<Country> countries = Country.getAllCountries();
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, countries));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Country country = countries.get(position);
            if (listener != null) {
                // The dial code and flag reach the listener as an empty string and 0, because
                // Country here keeps neither; the library's picker passes each country's dial code
                // and flag drawable resource id.
                listener.onSelectCountry(country.getName(), country.getCode(), country.getDialCode(), country.getFlag());
            }
            if (isAdded()) dismissAllowingStateLoss();
        });
        return listView;
    }
}
