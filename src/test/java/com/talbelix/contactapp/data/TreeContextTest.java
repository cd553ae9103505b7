package com.talbelix.contactapp.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.talbelix.disaster.bean.CityBean;
import com.talbelix.disaster.bean.CountryBean;
import com.talbelix.disaster.bean.CountyBean;
import com.talbelix.disaster.bean.ProvinceBean;
import com.talbelix.disaster.bean.TalbeLixNode;
import com.talbelix.disaster.bean.quhua;
import com.talbelix.disaster.xmlparser.ProvinceParserTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules of CLRootContext and APRootContext that the region trees rest on. */
@RunWith(RobolectricTestRunner.class)
public class TreeContextTest {
    private quhua root;
    private ProvinceBean fujian;
    private CityBean ningde;
    private CountyBean fuan;

    @Before
    public void setUp() throws Exception {
        root = ProvinceParserTest.parse("<quhua id=\"350000000000\"><p><n>福建省</n><code>350000000000</code>"
                + "<city><c>福州市</c><code>350100000000</code></city>"
                + "<city><c>宁德市</c><code>350900000000</code><ct><ctn>福安市</ctn><code>350981000000</code></ct>"
                + "<ct><ctn>霞浦县</ctn><code>350921000000</code></ct></city></p></quhua>");
        fujian = root.getProvicnes().get(0);
        ningde = fujian.getCitys().get(1);
        fuan = ningde.getCountys().get(0);
        CLRootContext.setAquhua(root);
    }

    private static List<String> names(List<TalbeLixNode> nodes) {
        List<String> names = new ArrayList<>();
        for (TalbeLixNode node : nodes) {
            names.add(node.getName());
        }
        return names;
    }

    private static CountyBean countyWithTowns(String... towns) {
        CountyBean county = new CountyBean();
        county.setCode("350981000000");
        List<CountryBean> list = new ArrayList<>();
        for (String name : towns) {
            CountryBean town = new CountryBean();
            town.setCn(name);
            list.add(town);
        }
        county.setCountrys(list);
        return county;
    }

    @Test
    public void codesWithSixTrailingZerosAreCut() {
        assertEquals("350000", CLRootContext.convertCode4District("350000000000"));
        assertEquals("350981", CLRootContext.convertCode4District("350981000000"));
        assertEquals("350981002000", CLRootContext.convertCode4District("350981002000"));
        assertEquals("111111", CLRootContext.convertCode4District("111111"));
        assertEquals("3509", CLRootContext.convertCode4District("3509"));
        assertNull(CLRootContext.convertCode4District(null));
    }

    @Test
    public void provinceNamesAreShortenedOnlyAtLevelOne() {
        assertEquals("河北", CLRootContext.convertName4District("河北省", "1"));
        assertEquals("黑龙江", CLRootContext.convertName4District("黑龙江省", "1"));
        assertEquals("内蒙古", CLRootContext.convertName4District("内蒙古自治区", "1"));
        assertEquals("新疆", CLRootContext.convertName4District("新疆维吾尔自治区", "1"));
        assertEquals("香港特别行政区", CLRootContext.convertName4District("香港特别行政区", "1"));
        assertEquals("福州市", CLRootContext.convertName4District("福州市", "2"));
        assertNull(CLRootContext.convertName4District(null, "1"));
    }

    @Test
    public void breadthFirstFindsANodeAtAnyDepth() {
        assertSame(fuan, CLRootContext.breadthFirst(root, "350981000000"));
        assertSame(root, CLRootContext.breadthFirst(root, "111111"));
        assertNull(CLRootContext.breadthFirst(root, "330000000000"));
        assertNull(CLRootContext.breadthFirst(null, "350981000000"));
    }

    @Test
    public void treeListHoldsParentNodeAndChildren() {
        assertEquals(Arrays.asList("福建省", "宁德市", "福安市", "霞浦县"), names(CLRootContext.convertToList(null, ningde)));
        assertEquals(Arrays.asList("国家减灾中心", "福建省"), names(CLRootContext.convertToList(null, null)));
        CLRootContext.setAquhua(null);
        assertNull(CLRootContext.convertToList(null, ningde));
    }

    @Test
    public void fetchedTownsAreChainedToTheCountyInTheTree() {
        assertSame(fuan, CLRootContext.chainTownToCtx(root, countyWithTowns("城南街道", "赛岐镇")));
        assertEquals(Arrays.asList("城南街道", "赛岐镇"), names(fuan.getChilds()));
        assertNull(CLRootContext.chainTownToCtx(root, null));
    }

    @Test
    public void rootListSplicesTheExpandedBranchInPlaceOfItsProvince() {
        ProvinceBean beijing = new ProvinceBean();
        beijing.setCode("110000000000");
        beijing.setName("北京市");
        ProvinceBean zhejiang = new ProvinceBean();
        zhejiang.setCode("330000000000");
        zhejiang.setName("浙江省");
        APRootContext.setRootList(Arrays.asList(beijing, fujian, zhejiang));

        assertEquals(Arrays.asList("北京市", "福建省", "福州市", "宁德市", "浙江省"), names(APRootContext.convertToList(null, fujian)));
        assertEquals(Arrays.asList("北京市", "福建省", "宁德市", "福安市", "霞浦县", "浙江省"),
                names(APRootContext.convertToList(null, ningde)));
    }

    @Test
    public void townsChainToTheirCountyOnlyWhenAllAreTowns() {
        APRootContext.chaintoParent(fuan, countyWithTowns("城南街道"));
        assertEquals(Arrays.asList("城南街道"), names(fuan.getChilds()));

        CountyBean wrong = new CountyBean();
        wrong.setCountrys(new ArrayList<>());
        List<TalbeLixNode> notTowns = wrong.getChilds();
        notTowns.add(ningde);
        APRootContext.chaintoParent(fuan, wrong);
        assertEquals(Arrays.asList("城南街道"), names(fuan.getChilds()));
    }
}
