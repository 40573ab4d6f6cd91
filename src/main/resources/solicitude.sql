-- The core's movement sequence: the posting stand-in (fin.common.FinancialTransaction) opens each maintenance
-- request's financial transaction with its next value.
create sequence if not exists SMOVIMIENTO;
