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

-- The account tables that KeepAccountNumber moves to a new account number and that have no persistence class:
-- the columns that its SQL uses, in its order.
create table if not exists tsubcuentasid (ccuenta varchar(255), cpersona_compania integer, subcuenta integer);
create table if not exists tcuentacuotascategorias (ccuenta varchar(255));
create table if not exists tcuentaverificacion (ccuenta varchar(255));
create table if not exists tcuentasegmentocredito (ccuenta varchar(255));
create table if not exists tcuentacategoriastasasrenova (ccuenta varchar(255));
create table if not exists tcuentacalificaciondetalle (ccuenta varchar(255));
create table if not exists tcuentacalificacion (ccuenta varchar(255));
create table if not exists tcuentacategoriastasamora (ccuenta varchar(255));
create table if not exists tcuentagarantiasoperacion (ccuenta varchar(255));
create table if not exists tcuentacomentarios (ccuenta varchar(255));
