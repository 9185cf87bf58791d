package com.huawei.hilink.holosens.data.local.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ClusterDao {

    /**
     * Pinned clusters come first because mIsTop is stored as 1 or 0. Ties are then ordered by
     * mCreateTime. It is a string, so the order is by text, not by time value.
     */
    @Query("SELECT * FROM Cluster ORDER BY mIsTop DESC, mCreateTime ")
    List<Cluster> loadAll();

    @Query("SELECT * FROM Cluster ORDER BY mCreateTime ")
    List<Cluster> loadAllByCreateTime();

    /**
     * Returns null when no cluster has this ID.
     */
    @Query("SELECT * FROM Cluster where mClusterId = :clusterId")
    Cluster loadByClusterId(String clusterId);

    /**
     * 获取聚合最初创建时间
     *
     * @param clusterId 聚合ID
     * @return 聚合最初创建时间
     */
    @Query("SELECT mCreateTime FROM Cluster where mClusterId = :clusterId")
    String getClusterFirstTime(String clusterId);

    /**
     * The inner join yields one row per matching Channel, so a cluster with three channels comes
     * back three times. A cluster with no channels is left out.
     */
    @Query("SELECT * FROM Cluster INNER JOIN Channel ON Channel.clusterId = Cluster.mClusterId WHERE Cluster.mClusterId "
        + "like :channelId")
    List<Cluster> getClusters(String channelId);

    /**
     * Returns null when the ID is absent. The same holds for getChannelListById.
     */
    @Query("SELECT mClusterName FROM CLUSTER where mClusterId = :clusterId")
    String getClusterNameById(String clusterId);

    @Query("SELECT mChannelList FROM CLUSTER where mClusterId = :clusterId")
    String getChannelListById(String clusterId);

    /**
     * LIKE ignores ASCII case and does no substring match unless the caller adds % around the
     * name.
     */
    @Query("SELECT * FROM Cluster where mClusterName LIKE :clusterName")
    List<Cluster> SearchCluster(String clusterName);

    /**
     * Returns the SQLite rowid of the inserted row.
     */
    @Insert
    long insert(Cluster cluster);

    @Insert
    void insertAll(List<Cluster> clusters);

    /**
     * Finds the row by the entity's primary key and overwrites every stored column. Returns the
     * number of rows changed, which is 0 if none matched.
     */
    @Update
    int update(Cluster cluster);

    /**
     * Writes the same column as setResetTime.
     */
    @Query("Update Cluster SET mResetTime = :time WHERE mClusterId = :clusterId")
    int updateResetTime(String clusterId, String time);

    @Query("Update Cluster SET mResetTime = :resetTime WHERE mClusterId = :clusterId")
    int setResetTimeById(String clusterId, String resetTime);

    /**
     * Empties the whole table, including pinned clusters.
     */
    @Query("DELETE FROM Cluster")
    void deleteAll();

    /**
     * 删除聚合
     *
     * @param clusterId 聚合id
     * @return 删除数量
     */
    @Query("DELETE FROM Cluster WHERE mClusterId like :clusterId")
    int deleteByClusterId(String clusterId);

    /**
     * 编辑聚合名称
     *
     * @param clusterId 聚合id
     * @param name 聚合名称
     * @return 编辑数量
     */
    @Query("Update Cluster SET mClusterName = :name WHERE mClusterId = :clusterId")
    int modifyClusterName(String clusterId, String name);

    /**
     * 修改聚合图片链接
     *
     * @param clusterId 聚合id
     * @param picUrl 聚合图片链接
     * @return 编辑数量
     */
    @Query("Update Cluster SET mPicUrl = :picUrl WHERE mClusterId = :clusterId")
    int updatePicUrl(String clusterId, String picUrl);

    /**
     * 修改聚合多通道列表
     *
     * @param clusterId 聚合id
     * @param channelList 多通道列表
     * @return 编辑数量
     */
    @Query("Update Cluster SET mChannelList = :channelList WHERE mClusterId = :clusterId")
    int updateChannelList(String clusterId, String channelList);

    /**
     * 修改聚合图片链接 和 多通道列表
     *
     * @param clusterId 聚合id
     * @param picUrl 聚合图片链接
     * @param channelList 多通道列表
     * @return 编辑数量
     */
    @Query("Update Cluster SET mPicUrl = :picUrl, mChannelList = :channelList WHERE mClusterId = :clusterId")

    int updatePicUrlAndChannelList(String clusterId, String picUrl, String channelList);

    /**
     * 更新置顶状态
     *
     * @param clusterId 聚合id
     * @param mIsTop 置顶状态
     * @return 编辑数量
     */
    @Query("Update Cluster SET mIsTop = :mIsTop WHERE mClusterId = :clusterId")
    int updateTopStatus(String clusterId, boolean mIsTop);

    /**
     * 设置聚合置顶
     *
     * @param clusterId 聚合id
     * @param mIsTopInt 置顶状态：1 为置顶，0 为未置顶
     */
    @Query("UPDATE Cluster SET mIsTop = :mIsTopInt WHERE mClusterId = :clusterId")
    void setTopById(String clusterId, int mIsTopInt);

    /**
     * Only sets the flag and never clears it on other clusters. An empty list matches nothing.
     * Every ID becomes a bound variable, so a very long list can exceed SQLite's variable limit.
     */
    @Query("UPDATE Cluster SET mIsTop = 1 WHERE mClusterId IN (:ids)")
    void setTopByIdList(List<String> ids);

    /**
     * 判断Cluster表是否存空
     *
     * @return Cluster表是否存空
     */
    @Query("SELECT NOT EXISTS(SELECT 1 FROM Cluster)")
    boolean ClusterIsEmpty();

    /**
     * 获取 clusters 表中能够包含 channel 表所有通道的聚合
     *
     * @param channelIdList 分享channelId列表
     * @return 能够包含 channel 表所有通道的聚合
     */
    @Query("Select * From Cluster WHERE Not EXISTS (Select Channel.channelId From Channel WHERE channelId NOT IN "
        + "(:channelIdList) AND Channel.clusterId = Cluster.mClusterId)")
    List<Cluster> clusterListNeedDelete(List<String> channelIdList);

    /**
     * 判断聚合中是否包含指定的分享通道
     *
     * @param channelId 聚合Id列表
     * @return 聚合中是否包含指定的分享通道
     */
    @Query("Select EXISTS(Select channelId from Channel Where clusterId IN (:channelId) AND is_user_share = 1)")
    boolean checkClusterContainsShareableChannel(List<String> channelId);

    /**
     * 聚合中是否包含指定通道
     *
     * @param channelId 聚合Id列表
     * @param uuid 设备uuid
     * @return 聚合中是否包含指定的通道
     */
    @Query("Select EXISTS(Select channelId from Channel Where clusterId IN (:channelId) AND uuid like :uuid)")
    boolean checkClusterContainsChannel(List<String> channelId, String uuid);
}
