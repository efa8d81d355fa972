/*
 * Shows a dialog with two side-by-side lists: provinces on the left, and the cities of the checked
 * province on the right. The province data is parsed from a raw XML resource each time the dialog
 * opens. A province tap refills the shared city adapter, and a city tap reads which province row
 * is checked. The province list's checked state is therefore what ties the two lists together.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import tv.privonex.meet.R;
import tv.privonex.meet.po.POCityModel;
import tv.privonex.meet.po.POProvinceModel;

/**
 * 省/市两列选择, 数据来自 res/raw/province_data.xml (ProvinceXmlHandler 解析); 选了市就写成 "省，市".
 */
public class TwoWheelAreaDialog {
    private final Context context;

    public TwoWheelAreaDialog(Context context) {
        this.context = context;
    }

    public void showFor(final TextView target) {
        final List<POProvinceModel> provinces = loadProvinces();
        final List<String> names = new ArrayList<>();
        for (POProvinceModel province : provinces) {
            names.add(province.getName());
        }
        final ListView provinceList = list(names);
        // Built on a fresh ArrayList so that the adapter's clear and add can change it later.
        final ListView cityList = list(new ArrayList<String>());
        LinearLayout box = new LinearLayout(context);
        box.addView(provinceList, new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 240), 1));
        box.addView(cityList, new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 240), 1));
        // The dialog is shown before the listeners are attached; no tap can be handled before this
        // method returns on the main thread.
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(box)
                .setNegativeButton(R.string.cancel, null)
                .show();

        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayAdapter<String> cities = (ArrayAdapter<String>) cityList.getAdapter();
                cities.clear();
                for (POCityModel city : provinces.get(position).getCityList()) {
                    cities.add(city.getName());
                }
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In single choice mode the tapped province row is the checked one, so this gives
                // its name.
                String province = names.get(provinceList.getCheckedItemPosition());
                target.setText(province + "，" + cityList.getItemAtPosition(position));
                dialog.dismiss();
            }
        });
        // The text before the full-width comma is taken as the province; for "A，B" that is "A". A
        // name not in the list makes indexOf return -1, which max turns into the first province.
        int current = Math.max(0, names.indexOf(target.getText().toString().split("，")[0]));
        // Simulates a tap so the row becomes checked and, through the listener set above, the city
        // list fills; it must stay after setOnItemClickListener.
        provinceList.performItemClick(null, current, current);
    }

    private ListView list(List<String> items) {
        ListView view = new ListView(context);
        view.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        view.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, items));
        return view;
    }

    private List<POProvinceModel> loadProvinces() {
        ProvinceXmlHandler handler = new ProvinceXmlHandler();
        InputStream in = context.getResources().openRawResource(R.raw.province_data);
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
        } catch (Exception e) {
            DebugLog.logException(e);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                DebugLog.logException(e);
            }
        }
        return handler.getProvinces();
    }
}
