package com.zenvilix.dao;

import java.util.List;

/**
 * 通用DAO接口。其他DAO可以继承该接口，而不用自己定义。
 * @param <T> 实体类
 */

public interface GenericDAO<T> {
	
	/**
     * 根据主键获取实体。
     * @param id 主键
     * @return 实体
     */
    T getById(long id);

    /**
     * 删除实体
     * @param entity 要删除的实体
     */
    void delete(T entity);

    /**
     * 根据主键删除实体
     * @param id 主键
     */
    void delete(long id);

    /**
     * 持久化实体
     * @param entity 实体
     */
    long create(T entity);

    /**
     * 更新实体
     * @param entity 实体
     */
    void update(T entity);

    /**
     * 新增或者更新实体
     * @param entity 实体
     */
    T saveOrUpdate(T entity);
    
    /**
     * 获取所有实体
     * @return 所有实体
     */
    List<T> getAll();

}
