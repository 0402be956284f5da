package com.nordatia.base.utils.springside;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.core.convert.support.DefaultConversionService;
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
				if (filters != null) {
					for (SearchFilter filter : filters) {
						Path expression = root;
						for (String name : filter.fieldName.split("\\.")) {
							expression = expression.get(name);
						}
						Class<?> type = expression.getJavaType();
						switch (filter.operator) {
						case EQ:
							predicates.add(builder.equal(expression, convert(filter.value, type)));
							break;
						case NE:
							predicates.add(builder.notEqual(expression, convert(filter.value, type)));
							break;
						case LIKE:
							predicates.add(builder.like(expression, "%" + filter.value + "%"));
							break;
						case GT:
							predicates.add(builder.greaterThan(expression, (Comparable) convert(filter.value, type)));
							break;
						case LT:
							predicates.add(builder.lessThan(expression, (Comparable) convert(filter.value, type)));
							break;
						case GTE:
							predicates.add(builder.greaterThanOrEqualTo(expression, (Comparable) convert(filter.value, type)));
							break;
						case LTE:
							predicates.add(builder.lessThanOrEqualTo(expression, (Comparable) convert(filter.value, type)));
							break;
						case IN:
							List<Object> values = new ArrayList<Object>();
							for (Object value : toList(filter.value)) {
								values.add(convert(value, type));
							}
							predicates.add(expression.in(values));
							break;
						}
					}
				}
				return builder.and(predicates.toArray(new Predicate[predicates.size()]));
			}
		};
	}

	/**
	 * 字符串值(如请求参数)转为属性的类型
	 */
	private static Object convert(Object value, Class<?> type) {
		if (value instanceof String && type != String.class
				&& DefaultConversionService.getSharedInstance().canConvert(String.class, type)) {
			return DefaultConversionService.getSharedInstance().convert(value, type);
		}
		return value;
	}

	/**
	 * IN 的值: 集合, 数组或逗号分隔的字符串
	 */
	private static List<?> toList(Object value) {
		if (value instanceof Collection) {
			return new ArrayList<Object>((Collection<?>) value);
		}
		if (value.getClass().isArray()) {
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < Array.getLength(value); i++) {
				list.add(Array.get(value, i));
			}
			return list;
		}
		return Arrays.asList(value.toString().split(","));
	}
}
