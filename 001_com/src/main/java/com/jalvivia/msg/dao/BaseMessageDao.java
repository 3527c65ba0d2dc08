/*
 * Gives DAO subclasses the Hibernate session bound to the current transaction on the factory
 * injected as messageSessionFactory.
 */
package com.jalvivia.msg.dao;

import javax.annotation.Resource;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

/**
 * DAO 基类：消息库（message）的 SessionFactory
 */
public abstract class BaseMessageDao {

    @Resource(name = "messageSessionFactory")
    private SessionFactory sessionFactory;

    /**
     * 当前事务的 Session
     */
    protected Session getSession() {
        return sessionFactory.getCurrentSession();
    }
}
