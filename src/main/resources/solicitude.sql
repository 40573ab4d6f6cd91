-- The module's views and tables that have no persistence class. The start runs this after Hibernate has made the
-- tables, and every statement can run again.

-- The current accounts with their principal person, the client (PersonAccountSolicitude).
create or replace view vcuentaspersonaprincipal as
select c.ccuenta, c.cmoneda, p.identificacion, p.nombrelegal, p.ctipoidentificacion, c.cpersona_compania, c.csubsistema,
	c.cpersona_cliente, c.cgrupoproducto, c.cproducto, c.cestatuscuenta, c.cpersona_cliente cpersona
from tcuenta c, tpersona p
where p.cpersona = c.cpersona_cliente and c.fhasta = timestamp '2999-12-31 00:00:00' and p.fhasta = c.fhasta;

-- The workflow instances and the logged messages that started them (ObtainInstanceFlow).
create table if not exists tinstanciaflujo (
	numeromensaje varchar(255) not null primary key,
	nombreinstancia varchar(255),
	finalizado varchar(1)
);

create table if not exists tlogmensajes (
	numeromensaje varchar(255) not null primary key,
	csubsistema varchar(255),
	ctransaccion varchar(255),
	cusuario varchar(255),
	freal timestamp
);

-- The core's movement sequence: the posting stand-in (fin.common.FinancialTransaction) opens each maintenance
-- request's financial transaction with its next value.
create sequence if not exists SMOVIMIENTO;
