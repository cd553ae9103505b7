package com.talbelix.disaster.xmlparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.support.v7.app.AppCompatActivity;

import com.talbelix.disaster.bean.CityBean;
import com.talbelix.disaster.bean.CountryBean;
import com.talbelix.disaster.bean.CountyBean;
import com.talbelix.disaster.bean.ProvinceBean;
import com.talbelix.disaster.bean.TalbeLixNode;
import com.talbelix.disaster.bean.quhua;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    @Test
    public void provinceParserPutsEachCodeAtItsLevelAndLinksParents() throws Exception {
        quhua root = ProvinceParserTest.parse("<quhua id=\"350000000000\"><p><n>福建省</n><code>350000000000</code>"
                + "<city><c>福州市</c><code>350100000000</code><ct><ctn>鼓楼区</ctn><code>350102000000</code></ct></city>"
                + "<city><c>宁德市</c><code>350900000000</code><ct><ctn>福安市</ctn><code>350981000000</code></ct>"
                + "<ct><ctn>霞浦县</ctn><code>350921000000</code></ct></city></p></quhua>");

        assertEquals("350000000000", root.getId());
        ProvinceBean province = root.getProvicnes().get(0);
        assertEquals("福建省", province.getName());
        assertEquals("350000000000", province.getCode());
        assertSame(root, province.getParent());
        List<CityBean> cities = province.getCitys();
        assertEquals(2, cities.size());
        CityBean ningde = cities.get(1);
        assertEquals("宁德市", ningde.getName());
        assertEquals("350900000000", ningde.getCode());
        assertSame(province, ningde.getParent());
        assertEquals(1, cities.get(0).getCountys().size());
        CountyBean fuan = ningde.getCountys().get(0);
        assertEquals("福安市", fuan.getName());
        assertEquals("350981000000", fuan.getCode());
        assertSame(ningde, fuan.getParent());
        assertEquals("350921000000", ningde.getCountys().get(1).getCode());
        assertNull(fuan.getChilds());

        assertNull(ProvinceParserTest.parse("<quhua><p>"));
    }

    @Test
    public void countyParserKeepsTheCountyCodeApartFromItsTowns() throws Exception {
        CountyBean county = ProvinceParserTest.parsect("<quhua id=\"350981000000\"><ct><ctn>福安市</ctn><code>350981000000</code>"
                + "<cty><cn>城南街道</cn><code>350981002000</code></cty><cty><cn>赛岐镇</cn><code>350981101000</code></cty></ct></quhua>");

        assertEquals("福安市", county.getName());
        assertEquals("350981000000", county.getCode());
        List<CountryBean> towns = county.getCountrys();
        assertEquals(2, towns.size());
        assertEquals("赛岐镇", towns.get(1).getName());
        assertEquals("350981101000", towns.get(1).getCode());

        CountyBean second = ProvinceParserTest.parsect("<quhua><ct><ctn>福安市</ctn><code>350981000000</code><cty><cn>赛岐镇</cn>"
                + "<code>350981101000</code></cty></ct><ct><ctn>霞浦县</ctn><code>350921000000</code><cty><cn>松城街道</cn>"
                + "<code>350921001000</code></cty></ct></quhua>");
        assertEquals("霞浦县", second.getName());
        assertEquals(1, second.getCountrys().size());
        assertEquals("松城街道", second.getCountrys().get(0).getName());

        assertNull(ProvinceParserTest.parsect("not xml"));
    }

    @Test
    public void allProvinceParserReadsEveryRowOfTheAsset() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        List<TalbeLixNode> rows = ProvinceParserTest.parseAllProvince(activity);

        assertEquals(35, rows.size());
        assertEquals("国家减灾中心", rows.get(0).getName());
        assertEquals("111111", rows.get(0).getCode());
        assertEquals("福建省", rows.get(13).getName());
        assertEquals("350000000000", rows.get(13).getCode());
        assertEquals("1", rows.get(13).getLevel());
    }
}
