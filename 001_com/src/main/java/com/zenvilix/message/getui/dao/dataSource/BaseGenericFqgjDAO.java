package com.zenvilix.message.getui.dao.dataSource;

import com.zenvilix.dao.GenericDAO;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Transactional;

/**
 * GenericDAO on the fqgj database: session factory "fqgjSessionFactory", transaction manager
 * "fqgj". The annotation sits on this class so that the methods declared here run in that
 * transaction manager too (a subclass's annotation does not cover inherited methods).
 */
@Transactional("fqgj")
public class BaseGenericFqgjDAO<T> implements GenericDAO<T> {

    @Autowired
    @Qualifier("fqgjSessionFactory")
    private SessionFactory sessionFactory;

    private final Class<T> entityClass;

    public BaseGenericFqgjDAO(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    protected Session getSession() {
        return sessionFactory.getCurrentSession();
    }

    @Override
    public T getById(long id) {
        return getSession().get(entityClass, id);
    }

    @Override
    public void delete(T entity) {
        getSession().delete(entity);
    }

    @Override
    public void delete(long id) {
        delete(getById(id));
    }

    @Override
    public long create(T entity) {
        return ((Number) getSession().save(entity)).longValue();
    }

    @Override
    public void update(T entity) {
        getSession().update(entity);
    }

    @Override
    public T saveOrUpdate(T entity) {
        getSession().saveOrUpdate(entity);
        return entity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<T> getAll() {
        return getSession().createQuery("from " + entityClass.getName()).list();
    }
}
