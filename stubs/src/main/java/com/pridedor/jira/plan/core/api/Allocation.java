package com.pridedor.jira.plan.core.api;

/** Stand-in for Tempo plan core's Allocation: a plan; of it, permissions look only at its scope. */
public class Allocation {
	private final ScopeType scopeType;
	private final Integer scopeId;

	private Allocation(AllocationBuilder builder) {
		this.scopeType = builder.scopeType;
		this.scopeId = builder.scopeId;
	}

	public ScopeType getScopeType() {
		return scopeType;
	}

	public Integer getScopeId() {
		return scopeId;
	}

	public static class AllocationBuilder {
		private ScopeType scopeType;
		private Integer scopeId;

		public AllocationBuilder assigneeKey(String assigneeKey) {
			return this;
		}

		public AllocationBuilder assigneeType(AssigneeType assigneeType) {
			return this;
		}

		public AllocationBuilder scopeType(ScopeType scopeType) {
			this.scopeType = scopeType;
			return this;
		}

		public AllocationBuilder scopeId(Integer scopeId) {
			this.scopeId = scopeId;
			return this;
		}

		public Allocation buildWithNoValidation() {
			return new Allocation(this);
		}
	}
}
