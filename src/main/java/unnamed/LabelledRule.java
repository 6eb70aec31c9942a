package unnamed;

/**
 * Pairs a name with a FieldType rule. toString renders through ToStringBuilder with the default
 * style.
 */
public class LabelledRule {
	FieldType rule;
	String name;

	public LabelledRule(String name, FieldType rule) {
		this.name = name;
		this.rule = rule;
	}

	public LabelledRule(String name, FieldType rule, int width, int precision) {
		this.name = name;
		this.rule = rule;
	}

	public FieldType getRule() {
		return rule;
	}
	public void setRule(FieldType rule) {
		this.rule = rule;
	}

	public String toString(){
		return ToStringBuilder.render(this, ToStringStyle.defaultStyle);
	}

	public String getName() {
		return name;
	}

}
