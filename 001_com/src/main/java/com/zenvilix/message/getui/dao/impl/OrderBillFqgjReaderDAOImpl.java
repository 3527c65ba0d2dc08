/*
 * Reads unpaid order bills through the fqgjReader transaction manager to build push payloads that
 * remind users of repayments due. Each method builds native SQL joining order_bill, order, account
 * and user, keeps only users who have a client id and are not logged out, and pages by user id:
 * rows with a user id above lastId, ordered by user id. The monthly and weekly queries sum each
 * user's unpaid amounts in the range, while the daily query returns bill-level columns for a
 * single day. Each result carries the last user id as lastId, to be passed into the next call.
 */
package com.zenvilix.message.getui.dao.impl;

import com.zenvilix.dao.exception.DAOException;
import com.zenvilix.dto.PagedResult;
import com.zenvilix.dto.push.DailyBillPushData;
import com.zenvilix.dto.push.MonthlyBillPushData;
import com.zenvilix.dto.push.WeeklyBillPushData;
import com.zenvilix.helpers.DateUtil;
import com.zenvilix.message.getui.dao.OrderBillFqgjReaderDAO;
import com.zenvilix.message.getui.dao.dataSource.BaseGenericFqgjReaderDAO;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional("fqgjReader")
public class OrderBillFqgjReaderDAOImpl extends BaseGenericFqgjReaderDAO implements OrderBillFqgjReaderDAO {

    public OrderBillFqgjReaderDAOImpl() {
        // The base is typed with Object because these methods map native rows into DTOs rather
        // than entities.
        super(Object.class);
    }


    @Override
    public PagedResult<MonthlyBillPushData> getMonthlyBills(long lastId,int userSize) {
        Date today = new Date();
        try {
            // The month bounds come from DateUtil as date strings, and ParseException is wrapped
            // below as a DAOException.
            String startDate = DateUtil.getMinMonthDate(today);
            String endDate = DateUtil.getMaxMonthDate(today);
           
            // Keyset paging: a.user_id > lastId with ORDER BY user id continues after the previous
            // page. Grouping by user sums all unpaid bills due from the month start to the end of
            // the last day, 23:59:59.
            String sql ="from order_bill ob,`order` o,account a,user u where ob.order_id = o.id and a.id = o.account_id and u.logout_date is null and a.user_id=u.id and a.deleted=0 and u.client_id is not null and u.logout_date is null AND ob.repayment_date>= '" + startDate + "'" + " and ob.repayment_date<=" + "'" + endDate + " 23:59:59'" + " and ob.paid=0 and a.user_id>"+lastId+" " + " group by a.user_id order by a.user_id";
            // Amounts are rounded to two decimals per user. appClient is "android" whenever
            // android_version_code is set, and "iphone" otherwise.
            Query query = getSession().createSQLQuery("select u.id as userId,u.client_id as clientId,u.app_key as appKey,round(sum(ob.repayment_amount),2) as repaymentAmount,(case when u.android_version_code is not null then 'android' else 'iphone' end) as appClient "+ sql)
                    .addScalar("userId", StandardBasicTypes.LONG)
                    .addScalar("clientId", StandardBasicTypes.STRING)
                    .addScalar("appKey", StandardBasicTypes.STRING)
                    .addScalar("repaymentAmount",StandardBasicTypes.DOUBLE)
                    .addScalar("appClient", StandardBasicTypes.STRING);
            // Up to userSize+1 rows are fetched, and all of them are kept in records. With
            // userSize 100 and 101 rows back, hasNextPage is true, records holds 101 entries, and
            // lastId is the 101st user's id.
            query.setMaxResults(userSize+1);
            // The offset stays 0 because the position is carried by lastId, not by an offset.
            query.setFirstResult(0);
            query.setResultTransformer(Transformers.aliasToBean(MonthlyBillPushData.class));
            List<MonthlyBillPushData> billPushData = query.list();
            PagedResult<MonthlyBillPushData> result = new PagedResult<MonthlyBillPushData>();
            if (billPushData.size() > 0) {
            	 // lastId is the last returned user's id, parsed as an int. The caller passes it
            	 // back to read the next page.
            	 result.setLastId(Integer.parseInt(billPushData.get(billPushData.size()-1).getUserId().toString()));
            }
            // pageNo is fixed at 1 since callers page by lastId, not by page number.
            result.setPageNo(1);
            result.setPageSize(userSize);
            result.setRecords(billPushData);
            if(billPushData.size()<userSize+1) {
            	result.setHasNextPage(false);
            }else {
            	result.setHasNextPage(true);
            }
            return result;

        } catch (ParseException ex) {
            throw new DAOException(ex.getMessage(), ex);
        }
    }

    @Override
    public PagedResult<WeeklyBillPushData> getWeeklyBills(long lastId, int userSize) {
        // Bounds come from DateUtil as strings, the end from dateRoller with 7. Both ends are
        // inclusive.
        String startDate = DateUtil.getDate(new Date());
        String endDate = DateUtil.dateRoller(new Date(), 7);
        // Same keyset filter and per-user sum as the monthly query, over the bounds above.
        String sql = "from order_bill ob,`order` o,account a,user u where ob.order_id = o.id and a.id = o.account_id and u.logout_date is null and a.user_id=u.id and a.deleted=0 and u.client_id is not null and u.logout_date is null " +
                "AND ob.repayment_date>= " + "'" + startDate + "'"
                + " and ob.repayment_date<=" + "'" + endDate + " 23:59:59'" + " and ob.paid=0 and a.user_id>"+lastId+" "
                + " group by a.user_id order by a.user_id";
        // a.user_id equals u.id through the join, so it serves as the user id here.
        Query query = getSession().createSQLQuery("select a.user_id as userId,u.client_id as clientId,u.app_key as appKey,round(sum(ob.repayment_amount),2) as repaymentAmount,(case when u.android_version_code is not null then 'android' else 'iphone' end) as appClient " + sql)
                .addScalar("userId", StandardBasicTypes.LONG)
                .addScalar("clientId", StandardBasicTypes.STRING)
                .addScalar("appKey", StandardBasicTypes.STRING)
                .addScalar("repaymentAmount", StandardBasicTypes.DOUBLE)
                .addScalar("appClient", StandardBasicTypes.STRING);
        // Fetches userSize+1 rows and keeps all of them. A full userSize+1 result sets
        // hasNextPage, and lastId is the last of those rows.
        query.setMaxResults(userSize+1);
        query.setFirstResult(0);
        query.setResultTransformer(Transformers.aliasToBean(WeeklyBillPushData.class));
        List<WeeklyBillPushData> billPushData = query.list();
        PagedResult<WeeklyBillPushData> result = new PagedResult<WeeklyBillPushData>();
        if (billPushData.size() > 0) {
        	// The last returned user id, parsed as an int, becomes the next lastId.
        	result.setLastId(Integer.parseInt(billPushData.get(billPushData.size()-1).getUserId().toString()));
        }
        result.setPageNo(1);
        result.setPageSize(userSize);
        result.setRecords(billPushData);
        if(billPushData.size()<userSize+1) {
        	result.setHasNextPage(false);
        }else {
        	result.setHasNextPage(true);
        }
        return result;
    }

    @Override
    public PagedResult<DailyBillPushData> getDailyBills(int day,long lastId,int userSize) {
        // Start and end are the same date, so the range covers one whole day, from 00:00:00 to
        // 23:59:59, at the offset day given to dateRoller.
        String startDate = DateUtil.dateRoller(new Date(),day);
        String endDate = DateUtil.dateRoller(new Date(),day);
        // The lastId, deleted and company filters sit in the LEFT JOIN conditions. Rows failing
        // them get null user columns, and the WHERE test on u.client_id then removes those rows.
        String sql = "from order_bill ob left join `order` o on ob.order_id= o.id and o.order_status= 0 left join account a on a.id= o.account_id"
                + " and a.user_id>" + lastId + " and "
                + " a.deleted= 0 and a.company_id!= 25 "
                + " left join user u on a.user_id= u.id left join company c on a.company_id= c.id "
                + " where u.logout_date is null and u.client_id is not null "
                + " and ob.repayment_date>= "
                + "'" + startDate + " 00:00:00'" + " and ob.repayment_date<="
                + "'" + endDate + " 23:59:59'" + " and ob.paid=0 group by a.user_id order by a.user_id";

        // The columns are per bill but grouped by user, so each user yields one row. Its order,
        // bill, amount and date come from a single row of that group rather than from a sum.
        Query query = getSession().createSQLQuery(
                "select u.client_id as clientId,u.app_key as appKey,u.id as userId,c.id as companyId,(case when u.android_version_code is not null then 'android' else 'iphone' end) as appClient,a.id as accountId,o.id as orderId,c.name as companyName,"
                        + "ob.repayment_amount as repaymentAmount,ob.repayment_date as repaymentDate,ob.id as billId " + sql)
                .addScalar("clientId", StandardBasicTypes.STRING).addScalar("appKey", StandardBasicTypes.STRING)
                .addScalar("userId", StandardBasicTypes.LONG).addScalar("companyId", StandardBasicTypes.LONG)
                .addScalar("appClient", StandardBasicTypes.STRING).addScalar("accountId", StandardBasicTypes.LONG)
                .addScalar("orderId", StandardBasicTypes.BIG_INTEGER)
                .addScalar("companyName", StandardBasicTypes.STRING)
                .addScalar("repaymentAmount", StandardBasicTypes.FLOAT)
                .addScalar("repaymentDate",StandardBasicTypes.DATE)
                .addScalar("billId", StandardBasicTypes.BIG_INTEGER);

        // Unlike the other two methods, this one fetches exactly userSize rows. A full page sets
        // hasNextPage, so with userSize 50 and 50 rows the next call with the new lastId may
        // return none, and that empty page then reports no next page and sets no lastId.
        query.setMaxResults(userSize);
        query.setFirstResult(0);
        query.setResultTransformer(Transformers.aliasToBean(DailyBillPushData.class));
        List<DailyBillPushData> billPushData = query.list();
        PagedResult<DailyBillPushData> result = new PagedResult<DailyBillPushData>();
        if (billPushData.size() > 0) {
        	// The last row's user id is narrowed to int and becomes lastId for the next call.
        	result.setLastId((int)billPushData.get(billPushData.size()-1).getUserId());
        }
        result.setPageNo(1);
        result.setPageSize(userSize);
        result.setRecords(billPushData);
        if(billPushData.size()<userSize) {
        	result.setHasNextPage(false);
        }else {
        	result.setHasNextPage(true);
        }
        return result;
    }
}
