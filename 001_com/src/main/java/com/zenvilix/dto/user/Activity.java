/*
 * Serializable bean for one promotional entry: its texts, share data, picture and redirect URLs,
 * date range, read and expired flags, and an integer URL type code. Two nested enums pair integer
 * codes with display labels. ActivityType can turn a stored code back into a constant through
 * getActivityType. The urlType int is never converted here, and it is exposed through both
 * getUrlType and getType.
 */
package com.zenvilix.dto.user;

import java.io.Serializable;
import java.util.Date;

public class Activity implements Serializable {

	/**
	 * Fixed serialization id: changing it breaks deserialization of instances serialized earlier.
	 */
	private static final long serialVersionUID = -5395845401894837791L;

	/**
	 * Codes 1 to 4 match those listed on the urlType field, but that field stores a raw int. This
	 * enum has no lookup method, so callers map codes themselves.
	 */
	public static enum ActivityUrlType {

		NormalWebPage(1, "普通网页"), ProductDetailPage(2, "商品详情页"), JavascriptWebPage(3, "Javascript 交互网面"), AppPage(4, "App内页");

		private final int value;

		private final String name;

		ActivityUrlType(int value, String name) {
			this.value = value;
			this.name = name;
		}

		public int getValue() {
			return value;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * Each of the 21 codes is unique, so a lookup by value matches at most one constant. Labels
	 * are not keys: codes 11 and 12 carry the same label.
	 */
	public enum ActivityType {

		StartAd(1, "闪电周转启动画面"), 
		Banner(2, "闪电周转最新banner"), 
		CornerMini(3, "左下角"), 
		/**
		 * Although deprecated, this constant still appears in values(), and getActivityType(4)
		 * still returns it.
		 */
		@Deprecated
		HomeGroup(4, "首页当中那组"), 
		RebatePage(5, "返利页面活动广告"), 
		HomeAd(6, "单独右边小广告"), 
		Left(7,"左边小广告"),
		Right(8,"右边小广告"),
		BottomActivity(9,"首页100商品后底部图片"),
		ScoreGame(10,"积分页面的活动"),
		CashActivity(11,"借现金页面"),
		RepaymentedActivity(12,"借现金页面"),
		ProductActivity(13,"商品首页banner"), 
		BillActivity(14,"账单广告位"),
		HomeWindow(15, "首页弹屏广告"),
		SdzxBanner(16,"现金大人最新banner"), 
		SdzxStartAd(17, "现金大人启动画面"),
		SdzzRejected(18, "闪电周转拒借"),
		SdzzH5Banner(19,"闪电周转H5最新banner"), 
		SdzxH5Banner(20,"现金大人H5最新banner"),
		PopupActivity(21,"弹出广告活动");

		private final int value;
		private final String name;

		ActivityType(int value, String name) {
			this.value = value;
			this.name = name;
		}
		/**
		 * Scans values() linearly on each call. The int code is widened to long before comparing,
		 * so getActivityType(15) returns HomeWindow, while 0, 22 or 4294967311L return null, and
		 * callers must check for null.
		 */
		public static ActivityType getActivityType(long value){
			for(ActivityType activityType : ActivityType.values()){
				if(activityType.getValue() == value){
					return activityType;
				}
			}
			return null;
		}
		public String getName() {
			return name;
		}

		public int getValue() {
			return value;
		}
	}
	/**
	 * Starts at 3 for every new instance and keeps that value unless setCountDown is called.
	 */
	private int countDown = 3;
	/**
	 * 分享内容标题
	 */
	private String shareTitle;
	/**
	 * 分享的内容
	 */
	private String shareContent;
	/**
	 * 分享跳转的URL
	 */
	private String shareTargetUrl;
	/**
	 * 分享图片的URL
	 */
	private String shareIconUrl;
	/**
	 * 描述
	 */
	private String shortDesc;
	/**
	 * 产品名称(群组保存的活动数据内容表)
	 */
	private String recommendName;
	/**
	 * 产品图片(群组保存的活动数据域)
	 */
	private String recommendPictureUrl;
	
	/**
	 * Primitive long, so an unset id reads as 0 and cannot be told apart from a real id of 0.
	 */
	private long activityId;
	/**
	 * 描述
	 */
	private String event;
	/**
	 * 广告名称
	 */
	private String name;
	/**
	 * 1:普通网页/2：商品详情页面/3：javascript 交互网面4:app内页
	 */
	private int urlType;
	/**
	 * 广告图片地址
	 */
	private String pictureUrl;
	/**
	 * 弹出图片地址
	 */
	private String popupPicUrl;
	/**
	 * 点击图片的跳转地址
	 */
	private String redirectUrl;
	/**
	 * 活动起始日期
	 */
	private Date startDate;
	/**
	 * 活动结束日期
	 */
	private Date endDate;
	/**
	 * 消息是否已读
	 */
	private Boolean read;
	/**
	 * 是否已过期
	 */
	private Boolean expired;

	public int getCountDown() {
		return countDown;
	}

	public void setCountDown(int countDown) {
		this.countDown = countDown;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareTargetUrl() {
		return shareTargetUrl;
	}

	public void setShareTargetUrl(String shareTargetUrl) {
		this.shareTargetUrl = shareTargetUrl;
	}

	public String getShareIconUrl() {
		return shareIconUrl;
	}

	public void setShareIconUrl(String shareIconUrl) {
		this.shareIconUrl = shareIconUrl;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public String getRecommendName() {
		return recommendName;
	}

	public void setRecommendName(String recommendName) {
		this.recommendName = recommendName;
	}

	public String getRecommendPictureUrl() {
		return recommendPictureUrl;
	}

	public void setRecommendPictureUrl(String recommendPictureUrl) {
		this.recommendPictureUrl = recommendPictureUrl;
	}

	public long getActivityId() {
		return activityId;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getUrlType() {
		return urlType;
	}

	public void setUrlType(int urlType) {
		this.urlType = urlType;
	}

	/**
	 * Returns the same value as getUrlType, not an ActivityType code. With no matching setter,
	 * bean introspection sees a read-only "type" property that mirrors urlType.
	 */
	public int getType() {
		return urlType;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Boolean getRead() {
		return read;
	}

	public void setRead(Boolean read) {
		this.read = read;
	}

	public Boolean getExpired() {
		return expired;
	}

	public void setExpired(Boolean expired) {
		this.expired = expired;
	}

	public String getPopupPicUrl() {
		return popupPicUrl;
	}

	/**
	 * Kept separate from pictureUrl; setting one never changes the other.
	 */
	public void setPopupPicUrl(String popupPicUrl) {
		this.popupPicUrl = popupPicUrl;
	}

}
