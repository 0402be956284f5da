-- Tables that no entity maps; the context runs every classpath*:schema/*.sql at start.
CREATE TABLE IF NOT EXISTS hko_act_answer_trace_help (trace_id BIGINT, help_id VARCHAR(64), result INT, wrong_num INT);
