package com.huawei.hilink.holosens.ui.home.data;

import com.huawei.hilink.holosens.data.local.db.dao.Contact;
import com.huawei.hilink.holosens.data.mock.MockService;
import com.huawei.hilink.holosens.data.network.request.ResponseData;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 联系人数据源
 */
public class ContactDataSource {
    /**
     * 实例化
     *
     * @return ContactDataSource
     */
    public static ContactDataSource newInstance() {
        return new ContactDataSource();
    }

    /**
     * 获取联系人
     *
     * @param needRefresh 是否需要刷新
     * @return ResponseData<Map<String, List<Contact>>>
     */
    public Observable<ResponseData<Map<String, List<Contact>>>> requestContact(boolean needRefresh) {
        // needRefresh is passed through unchanged. Every contact operation in this class is served
        // by MockService.
        return MockService.mockgetContact(needRefresh);
    }

    /**
     * 添加联系人
     *
     * @param contact 联系人对象
     * @return ResponseData
     */
    public Observable<ResponseData> requestAddContact(Contact contact) {
        // Returns a raw ResponseData with no payload type.
        return MockService.mockInsertContact(contact);
    }

    /**
     * 添加所有联系人
     *
     * @param contactList 联系人列表
     * @return ResponseData
     */
    public Observable<ResponseData> requestAddAllContact(List<Contact> contactList) {
        // The whole list is handed to MockService in one call, not inserted contact by contact.
        return MockService.mockInsertAllContact(contactList);

    }

    /**
     * 删除联系人
     *
     * @param contact 联系人对象
     * @return ResponseData
     */
    public Observable<ResponseData> requestDelContact(Contact contact) {
        return MockService.mockDeleteContact(contact);
    }
}
