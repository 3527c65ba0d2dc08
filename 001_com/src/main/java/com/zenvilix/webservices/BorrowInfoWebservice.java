package com.zenvilix.webservices;

import com.alibaba.fastjson.JSONObject;
import com.zenvilix.api.model.user.Contact;
import com.zenvilix.dto.RequestCookie;
import com.zenvilix.dto.borrow.BindBankCardInfo;
import com.zenvilix.dto.borrow.BindBankCardLLInfo;
import com.zenvilix.dto.borrow.OtherAccount;
import com.zenvilix.dto.borrow.UserCashDetails;
import com.zenvilix.dto.borrow.UserCashProfile;
import com.zenvilix.dto.reqresp.RequestData;
import com.zenvilix.dto.usercrawler.BindResult;

import java.util.List;
import java.util.Map;

/**
 * Contract for borrower data: cash profile, contacts, photos, credit limits, bank-card binding and
 * third-party account crawls. Most methods key on a primitive long userId, so a missing user
 * cannot be passed as null. Two names are overloaded. modifyBorrowUserInfo has a three-argument
 * form and a five-argument form that adds the udesk switch and request context. bindBankCard takes
 * either loose fields with an int type code or a BindBankCardInfo object. Callers bind to an
 * overload at compile time, so changing one signature breaks them even when the other overload
 * still fits.
 */
public interface BorrowInfoWebservice {

	/**
	 * 根据用户ID取得用户放款详细信息
	 * @param userId
	 * @return
	 */
	UserCashProfile getUserCashProfile(long userId);

	/**
	 * @param userId
	 * @return
	 */
	UserCashDetails getUserCashDetails(long userId);

	/**
	 * 用户信息变更
	 * @param userId
	 * @param dataLabel 变更的信息项
	 * @param changedData
	 */
	void modifyBorrowUserInfo(long userId, String dataLabel, String changedData);

	/**
	 * 用户信息变更
	 * 
	 * @param userId
	 * @param dataType
	 * @param dataValue
	 * @param useUdesk
	 *            false不走UDESK
	 * @param requestData
	 */
	void modifyBorrowUserInfo(long userId, String dataType, String dataValue, boolean useUdesk, RequestData requestData);

	/**
	 * 取得用户紧急联系人信息资料
	 * @param userId
	 * @return
	 */
	List<Contact> getEmergentContacts(long userId);

	/**
	 * 紧急联系人信息提交
	 * @param userId
	 * @param contacts
	 * @param requestData
	 */
	void saveEmergentContacts(long userId, List<Contact> contacts, RequestData requestData);

	/**
	 * 用户设备通讯录请求地址更新
	 * @param userId
	 * @param deviceContactUrl
	 */
	void updateDeviceContactUrl(long userId, String deviceContactUrl, boolean changed); 

	/**
	 * 用户设备通讯录请求地址更新（循环借款）
	 * @param userId
	 * @param deviceContactUrl
	 */
	void updateReborrowDeviceContactUrl(long userId, String deviceContactUrl, boolean updateFlag);

	/**
	 * 更新用户照片相关路径
	 * @param userId
	 * @param photoType
	 * @param photoUrl
	 */
	void updatePictureUrl(long userId, String photoType, String photoUrl);

	/**
	 * 取得用户学信网账号
	 * @param userId
	 * @return
	 */
	String getXuexinAccount(long userId);

	/**
	 * 获取其它账号信息
	 * 
	 * @param accountType
	 * @param accountNo
	 * @return
	 */
	OtherAccount getOtherAccount(String accountType, String accountNo);

	/**
	 * 给用户调额
	 * 
	 * @param userId
	 * @param creditAmount
	 * @return
	 */
	UserCashProfile upgradeLimit(long userId, float creditAmount);

	/**
	 * 添加后台给用户调额，后续触发订单推送
	 * @param userId
	 * @param refOrderId
	 * @param creditAmount
	 */
	void addUserCompanyCreditLimit(long userId, long refOrderId, float creditAmount);

	/**
	 * 用于判断是否有进件后台的用户调额权限
	 * @param userId
	 * @param accountId
	 * @return
	 */
	boolean hasUpgradeLimitOAuth(long userId, long accountId);

	/**
	 * 取得用户调额次数统计
	 * @param userId
	 * @return
	 */
	int getCompanyUpgradeLimitCount(long userId);

	/**
	 * 是否存在用户储存信息
	 * @param userId
	 * @param infoType 储存信息类型 0:身份证图片 1:人脸图片
	 * @return
	 */
	boolean hasUserInfoStore(long userId, int infoType);

	/**
	 * 用户生效评测时间
	 * 
	 * @param userId
	 * @return
	 */
	String getEvaluateDateByUser(long userId);

	/**
	 * 绑卡
	 * @param userId
	 * @param cardNo
	 * @param bankName
	 * @param reservedMobile
	 * @param idNo
	 * @param userName
	 * @param type 0:借款绑卡 1：提前还款绑卡 2:账户绑卡
	 */
	void bindBankCard(long userId, String cardNo, String bankName, String reservedMobile, String idNo,
			String userName, int type);

	/**
	 * 取最后借款状态
	 * @param includeReject
	 * @param userId
	 * @param completed
	 * @param requestData
	 * @return
	 */
	Map getLastBorrowStatus(boolean includeReject, long userId, boolean completed, RequestData requestData);

	/**
	 * 保存用户行为信息
	 * 
	 * @param behaveType
	 * @param userId
	 * @param status
	 * @param refId
	 */
	void saveUserBehave(int behaveType, long userId, int status, long refId);
	
	/**
	 * 更新用户新浪委托代收授权
	 * @param userId
	 * @param withholdAuthorized
	 */
	void updateSinaWithholdAuthorize(long userId, boolean withholdAuthorized);

	/**
	 * 绑定银行卡（二要素验证） 
	 * @param bindBankCardInfo
	 */
	void bindBankCard(BindBankCardInfo bindBankCardInfo);
	
	/**
	 * 重签代扣协议
	 * @param bindInfo
	 */
	void signLLWithholdBankCard(BindBankCardLLInfo bindInfo);
	/**
	 * 线上回调操作
	 * @param bindInfo
	 */
	void signLLWithholdPayCallback(BindBankCardLLInfo bindInfo);
	
	/**
     * 1.获取用户京东绑定信息 调用京东
     * @param requestData
     * @return
     */
    BindResult crawlJD(RequestData requestData);

    /**
     *
     * 1.获取用户淘宝绑定信息 调用淘宝
     * @param requestData
     * @param cookies
     * @return
     */
  BindResult crawlTaoBao(RequestData requestData, List<RequestCookie> cookies);

    /**
     * 1.通过cookie Mac信息获取Account
     * 2.调用淘宝 account信息
     * @param cookies
     * @return
     */
	BindResult crawlTaoBaoAccount(List<RequestCookie> cookies);

    /**
     * 1.京东返回account 通过登录校验查询JDCookie
     * 2.用于通过account 再次登录JD
     * @param requestData
     * @return
     */
	BindResult crawlJDAccount(RequestData requestData);
	
	/**
	 * 查询业务系统TO资信系统工具
	 * @param queryItem 表名称
	 * @param requestData
	 * @param credit
	 */
	boolean crawlQueryAndSaveData(String queryItem, RequestData requestData, boolean credit);
	
	/**
	 * 查询资信数据
	 * @param queryItem
	 * @param userId
	 * @param credit
	 * @return
	 */
	JSONObject crawlQuery(String queryItem, long userId, String credit);
	
	/**
	 * 回写资信数据
	 * @return
	 */
	boolean saveCrawlQueryData(JSONObject data, RequestData request, boolean changed);
}
