/*
 * Generic entity access over the injected EntityManager; class-level @Transactional runs each
 * public method in a transaction, joining the caller's if one exists.
 */
package com.nordatia.base.service.core;

import java.io.Serializable;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 通用的实体存取
 */
@Service
@Transactional
public class BaseService {

	@PersistenceContext
	private EntityManager entityManager;

	public <T> T get(Class<T> clazz, Serializable id) {
		return entityManager.find(clazz, id);
	}

	/**
	 * property must be a mapped property name of clazz, as it goes into the JPQL text; only value
	 * is bound as a parameter.
	 */
	public <T> List<T> findBy(Class<T> clazz, String property, Object value) {
		return entityManager
				.createQuery("from " + clazz.getName() + " where " + property + " = :value", clazz)
				.setParameter("value", value).getResultList();
	}

	public void save(Object entity) {
		// A null identifier means the entity was never stored, so it is persisted; otherwise merge
		// copies its state onto a managed instance and the passed object stays detached.
		Object id = entityManager.getEntityManagerFactory().getPersistenceUnitUtil().getIdentifier(entity);
		if (id == null) {
			entityManager.persist(entity);
		} else {
			entityManager.merge(entity);
		}
	}

	public void delete(Object entity) {
		// remove accepts only managed entities, so a detached one is merged first.
		entityManager.remove(entityManager.contains(entity) ? entity : entityManager.merge(entity));
	}

	public void delete(Class<?> clazz, Long id) {
		Object entity = entityManager.find(clazz, id);
		if (entity != null) {
			entityManager.remove(entity);
		}
	}

	public void delete(List<?> entities) {
		for (Object entity : entities) {
			delete(entity);
		}
	}
}
