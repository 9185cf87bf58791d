package com.huawei.hilink.holosens.ui.home.data;

import com.huawei.hilink.holosens.data.local.db.dao.Contact;
import com.huawei.hilink.holosens.data.network.request.ResponseData;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 联系人仓库
 */
public enum ContactRepository {
    /**
     * INSTANCE
     */
    INSTANCE(ContactDataSource.newInstance());

    /**
     * The single enum instance owns one ContactDataSource, created when the enum is initialized.
     */
    private final ContactDataSource dataSource;

    /**
     * ContactRepository
     *
     * @param dataSource dataSource
     */
    ContactRepository(ContactDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * 请求联系人
     *
     * @param needRefresh 是否需要刷新
     * @return ResponseData<Map<String, List<Contact>>>
     */
    public Observable<ResponseData<Map<String, List<Contact>>>> requestContact(boolean needRefresh) {
        // Passes needRefresh through unchanged. The result groups contacts in a map from String to
        // List<Contact>.
        return dataSource.requestContact(needRefresh);
    }

    /**
     * 添加联系人
     *
     * @param contact 联系人对象
     * @return ResponseData
     */
    public Observable<ResponseData> requestAddContact(Contact contact) {
        // Pure forwarding; the raw ResponseData result carries no payload type.
        return dataSource.requestAddContact(contact);
    }

    /**
     * 添加所有联系人
     *
     * @param contactList 联系人列表
     * @return ResponseData
     */
    public Observable<ResponseData> requestAddAllContact(List<Contact> contactList) {
        // The whole list goes through in one call, not contact by contact.
        return dataSource.requestAddAllContact(contactList);
    }

    /**
     * 删除联系人
     *
     * @param contact 联系人对象
     * @return ResponseData
     */
    public Observable<ResponseData> requestDelContact(Contact contact) {
        // Pure forwarding to the data source.
        return dataSource.requestDelContact(contact);
    }
}
