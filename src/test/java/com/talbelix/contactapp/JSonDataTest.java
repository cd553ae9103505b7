package com.talbelix.contactapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talbelix.contactapp.data.SearchResultData;
import com.talbelix.contactapp.data.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JSonDataTest {

    @Test
    public void userListReadsTheNineFieldsAndSkipsIncompleteEntries() {
        List<UserInfo> users = JSonData.getUserList("{\"userlist\":["
                + "{\"user_name\":\"陈明\",\"mobile_phone\":\"139\",\"office_phone\":\"0593\",\"company\":\"民政局\","
                + "\"title\":\"副局长\",\"responsibilities\":\"核查\",\"userage\":45,\"education\":\"本科\",\"working_yearsstrint\":18},"
                + "{\"user_name\":\"吴芳\",\"mobile_phone\":\"138\"}]}");

        assertEquals(1, users.size());
        UserInfo user = users.get(0);
        assertEquals("陈明", user.getUser_name());
        assertEquals("139", user.getMobile_phone());
        assertEquals("0593", user.getOffice_phone());
        assertEquals("民政局", user.getCompany());
        assertEquals("副局长", user.getTitle());
        assertEquals("核查", user.getResponsibilities());
        assertEquals(45, user.getUserage());
        assertEquals("本科", user.getEducation());
        assertEquals(18, user.getWorking_yearsstrint());
        assertTrue(JSonData.getUserList("not json").isEmpty());
    }

    @Test
    public void eachSearchReaderTakesItsOwnKey() {
        String quhua = "{\"civilregionalism\":[{\"civilregionalismcode\":\"350100000000\",\"civilregionalismname\":\"福州市\"}]}";
        String contact = "{\"civilregionalismname\":[{\"civilregionalismcode\":\"350981000000\",\"civilregionalismname\":\"福安市\"}]}";

        List<SearchResultData> regions = JSonData.getSearchQuhuaResult(quhua);
        assertEquals("350100000000", regions.get(0).getDistrictCode());
        assertEquals("福州市", regions.get(0).getDistrictName());
        List<SearchResultData> contacts = JSonData.getSearchContactResult(contact);
        assertEquals("350981000000", contacts.get(0).getDistrictCode());
        assertEquals("福安市", contacts.get(0).getDistrictName());
        assertTrue(JSonData.getSearchQuhuaResult(contact).isEmpty());
        assertTrue(JSonData.getSearchContactResult(quhua).isEmpty());
    }
}
