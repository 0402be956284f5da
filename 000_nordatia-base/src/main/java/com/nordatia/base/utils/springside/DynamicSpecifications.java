/*
 * Turns a collection of SearchFilter objects into a Spring Data JPA Specification that joins one
 * predicate per filter with AND. The filters are read each time a query is built, so a collection
 * changed afterwards changes later queries.
 */
package com.nordatia.base.utils.springside;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.data.jpa.domain.Specification;

/**
 * 把查询条件转为JPA查询(各条件之间为and)
 */
public class DynamicSpecifications {

	public static <T> Specification<T> bySearchFilter(final Collection<SearchFilter> filters, final Class<T> entityClazz) {
		return new Specification<T>() {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder builder) {
				List<Predicate> predicates = new ArrayList<Predicate>();
				for (SearchFilter filter : filters) {
					// fieldName must name a direct attribute of the entity, because root.get takes
					// a single attribute name and does not follow dotted paths.
					Path expression = root.get(filter.fieldName);
					switch (filter.operator) {
					case EQ:
						predicates.add(builder.equal(expression, filter.value));
						break;
					case LIKE:
						// Matches the value anywhere in the field: the value abc gives the pattern
						// %abc%.
						predicates.add(builder.like(expression, "%" + filter.value + "%"));
						break;
					case GT:
						// GT and LT need a Comparable value, and a value of another type fails
						// here with a ClassCastException.
						predicates.add(builder.greaterThan(expression, (Comparable) filter.value));
						break;
					case LT:
						predicates.add(builder.lessThan(expression, (Comparable) filter.value));
						break;
					}
				}
				// With no filters this is an empty conjunction, which matches every row.
				return builder.and(predicates.toArray(new Predicate[predicates.size()]));
			}
		};
	}
}
